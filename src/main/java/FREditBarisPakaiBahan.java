/*
 * Shows the product and its total quantity already in the parent's table with its unit, and offers
 * an editable quantity prefilled with this line's current amount. OK parses the quantity and
 * passes it to the parent with the row index, the product data and the old quantity. Batal only
 * closes. No price, discount or total is handled here.
 */
import java.text.NumberFormat;

/**
 * Changes the quantity of one line of a material-usage note. OK hands it back through
 * DoEditBaris, which checks the stock.
 */
public class FREditBarisPakaiBahan extends javax.swing.JInternalFrame {

    GlobalFunction gf;
    FRTambahPemakaianBahan induk;
    int baris;
    String idproduk, barcode, namaproduk;
    /**
     * The quantity the line had when the form opened, returned to the parent alongside the new
     * one; the table quantity given to the constructor is only displayed, not stored.
     */
    double jumlahlalu;
    /**
     * It is initialized before the constructor body runs, so it is ready when initComponents
     * builds tjumlah with it; its grouping and decimal signs follow the default locale.
     */
    NumberFormat moneyformat = NumberFormat.getNumberInstance();

    public FREditBarisPakaiBahan(GlobalFunction mygf, FRTambahPemakaianBahan form, int baris, String idproduk,
            String barcode, String namaproduk, Double jumlah, double jumlahpadatable) {
        // setTitle in initComponents replaces this title.
        super("Document testing", true, true, true, true);
        gf = mygf;
        induk = form;
        this.baris = baris;
        this.idproduk = idproduk;
        this.barcode = barcode;
        this.namaproduk = namaproduk;
        this.jumlahlalu = jumlah;
        initComponents();
        lproduk.setText(idproduk + " - " + namaproduk);
        tjumlah.setText(gf.toNumShow(String.valueOf(jumlah)));
        // initComponents leaves ltable empty; this line fills it with the formatted table quantity
        // followed by the product's unit.
        ltable.setText(gf.buatTitik(jumlahpadatable) + " " + gf.getSatuan(idproduk));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lproduk = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        ltable = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        tjumlah = new javax.swing.JFormattedTextField(moneyformat);
        bok = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setTitle("Edit Baris Pemakaian Bahan");

        lproduk.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        lproduk.setText("Nama Produk");

        jLabel2.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel2.setText("Jumlah di Tabel");

        ltable.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N

        jLabel1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel1.setText("Jumlah Pemakaian");

        tjumlah.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N

        bok.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        bok.setText("OK");
        bok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bokActionPerformed(evt);
            }
        });

        jButton2.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jButton2.setText("Batal");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lproduk)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1)
                            .addComponent(bok))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(ltable)
                            .addComponent(tjumlah, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton2))))
                .addContainerGap(40, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lproduk)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(ltable))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(tjumlah, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bok)
                    .addComponent(jButton2))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void bokActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bokActionPerformed
        // Double.valueOf throws on text that is not a number, before dispose, so the form stays
        // open and the parent is not called; zero and negative values are passed on unchanged.
        double jumlah = Double.valueOf(gf.toNumSQL(tjumlah.getText()));
        // The form is disposed before DoEditBaris runs, so if the parent rejects the quantity,
        // this form is no longer open to correct it.
        dispose();
        induk.DoEditBaris(baris, idproduk, barcode, namaproduk, jumlah, jumlahlalu);
    }//GEN-LAST:event_bokActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // The parent is not called on this path, so the line keeps its quantity.
        dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bok;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel lproduk;
    private javax.swing.JLabel ltable;
    private javax.swing.JFormattedTextField tjumlah;
    // End of variables declaration//GEN-END:variables
}
