import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Prints the document of a text pane on the default printer, or says that there is none. The
 * document is laid out at its whole width (at least the page's) and scaled down to the page's
 * width when it is wider, so no column is cut off; pages break between lines.
 */
public class DocumentRenderer implements Printable {

    private JTextComponent pane;
    private Printable isi;

    public void print(JTextComponent pane) {
        print(pane, false);
    }

    /** landscape: on a page turned sideways, as the wide receipt is printed. */
    public void print(JTextComponent pane, boolean landscape) {
        // The printer is looked up first, so with no default printer the pane is never read and no
        // job is started.
        PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
        if (printer == null) {
            JOptionPane.showMessageDialog(new JFrame(), "Printer default tidak ditemukan, data tidak dicetak", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        this.pane = pane;
        // The pane's own printable does the text layout and the page breaks; print(Graphics, ...)
        // only shrinks its output to fit.
        isi = pane.getPrintable(null, null);
        PrintRequestAttributeSet atribut = new HashPrintRequestAttributeSet();
        if (landscape) {
            atribut.add(OrientationRequested.LANDSCAPE);
        }
        try {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintService(printer);
            job.setPrintable(this);
            job.print(atribut);
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(new JFrame(), "Gagal mencetak : " + e.getMessage(), "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    @Override
    public int print(Graphics g, PageFormat pf, int halaman) throws PrinterException {
        // the pane's own printable lays the text out on a page as wide as the document, drawn scaled down
        double lebar = Math.max(pf.getImageableWidth(), pane.getPreferredSize().width);
        // With a 468-point imageable width and a 936-pixel document, skala is 0.5, and the layout
        // page is 936 wide and twice the real height. Because lebar is at least the imageable
        // width, skala is never above 1.
        double skala = pf.getImageableWidth() / lebar;
        Paper kertas = new Paper();
        kertas.setSize(lebar, pf.getImageableHeight() / skala);
        kertas.setImageableArea(0, 0, lebar, pf.getImageableHeight() / skala);
        PageFormat lebarPenuh = new PageFormat();
        lebarPenuh.setPaper(kertas);
        Graphics2D g2 = (Graphics2D) g;
        // Translate before scaling, so the imageable origin is in page units and only the text is
        // shrunk.
        g2.translate(pf.getImageableX(), pf.getImageableY());
        g2.scale(skala, skala);
        // When the delegate returns NO_SUCH_PAGE for this index, the job ends.
        return isi.print(g2, lebarPenuh, halaman);
    }
}
