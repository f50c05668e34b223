import java.awt.print.PrinterException;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Prints the document of an editor pane on the default printer, or says that there is none.
 */
public class DocumentRenderer {

    public void print(JEditorPane pane) {
        PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
        if (printer == null) {
            JOptionPane.showMessageDialog(new JFrame(), "Printer default tidak ditemukan, data tidak dicetak", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try {
            pane.print(null, null, false, printer, null, false);
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(new JFrame(), "Gagal mencetak : " + e.getMessage(), "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
