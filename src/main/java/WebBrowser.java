/*
 * Internal frame that shows an HTML string in a read-only editor pane, with three buttons. Print
 * swaps gf.fontview for gf.ufont in the text, sends the pane to DocumentRenderer, then puts the
 * saved text back. Export Excel writes the pane's HTML text unchanged into a file ending in .xls.
 * Tutup disposes the frame. The constructor already makes the frame visible, so the caller only
 * has to add it to a desktop.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Shows a report page (HTML) with Print and Export Excel, done as in FRLapRugiLaba.
 */
public class WebBrowser extends javax.swing.JInternalFrame {

    /**
     * Supplies the two font strings that are swapped during printing.
     */
    GlobalFunction gf;

    public WebBrowser(String html, GlobalFunction mygf) throws IOException {
        // The flags make the frame resizable, closable, maximizable and iconifiable. This title is
        // then replaced by the setTitle("Laporan") call in initComponents.
        super("Document testing", true, true, true, true);
        gf = mygf;
        initComponents();
        // The pane only exists and becomes text/html inside initComponents, so the text can only
        // be set after it.
        jEditorPane1.setText(html);
        setVisible(true);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane1 = new javax.swing.JEditorPane();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setTitle("Laporan");

        // With text/html, getText returns markup rewritten from the parsed document, not the exact
        // string that was passed in. Print and export both work on that rewritten markup.
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setEditable(false);
        jScrollPane1.setViewportView(jEditorPane1);

        jButton6.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jButton6.setText("Print");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jButton7.setText("Export Excel");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton2.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jButton2.setText("Tutup");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton2)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton6)
                    .addComponent(jButton7)
                    .addComponent(jButton2))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // The text is saved before the swap so that the restore at the end brings back the
        // original fonts. replace swaps every literal occurrence.
        String isinya = jEditorPane1.getText();
        jEditorPane1.setText(isinya.replace(gf.fontview, gf.ufont));
        new DocumentRenderer().print(jEditorPane1);
        // setText parses the HTML again, so the screen shows the saved page once more after
        // printing.
        jEditorPane1.setText(isinya);
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        JFileChooser pilih = new JFileChooser();
        pilih.setFileFilter(new FilterDialog(".xls", "Excel Files"));
        // Cancel, closing the dialog, or a dialog error all land here, and no file is written.
        if (pilih.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            JOptionPane.showMessageDialog(new JFrame(), "Batal Menyimpan", "Informasi", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Example: a chosen name "rekap" is saved as "rekap.xls". "Data.XLS" is kept as it is,
        // because the check is made on the lower-cased name.
        String namafile = pilih.getSelectedFile().getPath();
        // the .xls extension is added when the user did not type it
        if (!namafile.toLowerCase().endsWith(".xls")) {
            namafile += ".xls";
        }
        // Try-with-resources also closes the writer, so a failure on close reaches the same catch.
        // An existing file is overwritten without asking, and FileWriter uses the platform's
        // default charset.
        try (FileWriter fw = new FileWriter(new File(namafile))) {
            fw.write(jEditorPane1.getText());
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(new JFrame(), "Gagal Menyimpan : " + ex.getMessage(), "Informasi", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Reached only when both writing and closing succeeded.
        JOptionPane.showMessageDialog(new JFrame(), "Data Tersimpan", "Informasi", JOptionPane.INFORMATION_MESSAGE);
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Removes the frame from its desktop. The report screen that opened it is not affected.
        dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JEditorPane jEditorPane1;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
