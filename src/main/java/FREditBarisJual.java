/*
 * Opens with the line's values and recomputes the line total on every key release in any of the
 * three fields. On OK it hands the final quantity, price, discount amount and subtotal back to the
 * parent, together with the old quantity. Whether price and discount can be edited is decided
 * once, in the constructor, from gf.cekHargaDapatDiubah. showTotal then reads that editability to
 * choose between the typed price and the tier price. Batal closes without calling the parent, so
 * the table keeps the line as it was.
 */
import java.text.NumberFormat;

/**
 * Changes one line of a sale. The quantity can always change; price and discount only when the
 * product allows it. Otherwise they follow the product's quantity tier and the customer's group,
 * for the product's whole quantity in the table with this line's new quantity, as in
 * FRTambahPenjualan.showProduk. OK hands the line back through DoEditBaris.
 */
public class FREditBarisJual extends javax.swing.JInternalFrame {

    GlobalFunction gf;
    FRTambahPenjualan induk;
    int baris;
    String idcustomer, idproduk, barcode, namaproduk;
    /**
     * jumlahlalu is the line's quantity when the form opened. jumlahpadatable is the product's
     * total quantity in the table, this line's old quantity included, which is why hargaTingkat
     * subtracts jumlahlalu before adding the new quantity.
     */
    double jumlahlalu, jumlahpadatable;
    /**
     * Field initializers run before the constructor body, so this format already exists when
     * initComponents hands it to the three formatted fields; its grouping and decimal signs follow
     * the default locale.
     */
    NumberFormat moneyformat = NumberFormat.getNumberInstance();

    public FREditBarisJual(GlobalFunction mygf, FRTambahPenjualan form, int baris, String idcustomer, String idproduk,
            String barcode, String namaproduk, Double jumlah, Double hargasatuan, Double diskon, double jumlahpadatable) {
        // setTitle in initComponents replaces the title given here.
        super("Document testing", true, true, true, true);
        gf = mygf;
        induk = form;
        this.baris = baris;
        this.idcustomer = idcustomer;
        this.idproduk = idproduk;
        this.barcode = barcode;
        this.namaproduk = namaproduk;
        this.jumlahlalu = jumlah;
        this.jumlahpadatable = jumlahpadatable;
        initComponents();
        lproduk.setText(idproduk + " - " + namaproduk);
        tjumlah.setText(gf.toNumShow(String.valueOf(jumlah)));
        tsatuan.setText(gf.toNumShow(String.valueOf(hargasatuan)));
        tdiskon.setText(gf.toNumShow(String.valueOf(diskon)));
        lpersen.setText("Rp");
        // Editability must be set before showTotal runs, because showTotal recomputes tier price
        // and discount only when tsatuan is not editable; for a fixed-price product the price and
        // discount passed in are therefore overwritten at once by the tier values.
        boolean bisadiubah = gf.cekHargaDapatDiubah(idproduk);
        tsatuan.setEditable(bisadiubah);
        tdiskon.setEditable(bisadiubah);
        showTotal();
    }

    /** Price and discount of the tier for the product's quantity in the table with the new quantity of this line. */
    private void hargaTingkat(double jumlah) {
        // Example: the table holds 10 of this product and this line had 4 and now has 6, so the
        // tier is looked up for 10 - 4 + 6 = 12.
        double jumlahtot = jumlahpadatable - jumlahlalu + jumlah;
        String kodegroup = gf.getKodeGroupCustomer(idcustomer);
        int prior = gf.getPrioritas(idproduk, jumlahtot);
        // The group markup is added to the tier price and the group's discount reduction is
        // subtracted from the tier discount, both chosen by the customer's group code and the
        // priority gf returns for the total quantity.
        tsatuan.setText(gf.toNumShow(String.valueOf(gf.getHargaSatuan(idproduk, jumlahtot) + gf.getMarkupHargaGroup(kodegroup, idproduk, prior))));
        tdiskon.setText(gf.toNumShow(String.valueOf(gf.getDiskon(idproduk, jumlahtot) - gf.getMinusDiskonGroup(kodegroup, idproduk, prior))));
        // getDiskonNominal treats the discount as a percentage only when this label reads exactly
        // "%"; any other text from isDiskonPersen makes it an amount.
        lpersen.setText(gf.isDiskonPersen(idproduk, jumlahtot));
    }

    /** Discount as an amount: with "%" it is a percentage of quantity times price. */
    private double getDiskonNominal(double jumlah, double harga) {
        double diskon = Double.valueOf(gf.toNumSQL(tdiskon.getText()));
        // The percentage uses the absolute quantity: 3 × 10000 at 5 "%" gives 1500, and -3 gives
        // 1500 as well, so that negative line totals -30000 - 1500 = -31500.
        return lpersen.getText().equals("%") ? Math.abs(jumlah) * harga * diskon / 100 : diskon;
    }

    private void showTotal() {
        try {
            // Text that is not a number makes Double.valueOf throw, and the catch then shows 0 as
            // the total instead of a stale value.
            double jumlah = Double.valueOf(gf.toNumSQL(tjumlah.getText()));
            if (!tsatuan.isEditable()) {
                // This must run before tsatuan is read, because hargaTingkat rewrites tsatuan and
                // tdiskon for the new quantity.
                hargaTingkat(jumlah);
            }
            double harga = Double.valueOf(gf.toNumSQL(tsatuan.getText()));
            // Example: 2 × 15000 with a 1000 Rp discount shows 29000.
            ltotal.setText(gf.buatTitik(jumlah * harga - getDiskonNominal(jumlah, harga)));
        } catch (Exception ex) {
            ltotal.setText("0");
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lproduk = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        tjumlah = new javax.swing.JFormattedTextField(moneyformat);
        jLabel2 = new javax.swing.JLabel();
        tsatuan = new javax.swing.JFormattedTextField(moneyformat);
        jLabel3 = new javax.swing.JLabel();
        tdiskon = new javax.swing.JFormattedTextField(moneyformat);
        lpersen = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        ltotal = new javax.swing.JLabel();
        bok = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setTitle("Edit Baris Penjualan");

        lproduk.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        lproduk.setText("Nama Produk");

        jLabel1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel1.setText("Jumlah");

        tjumlah.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        tjumlah.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tjumlahKeyReleased(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel2.setText("Harga Satuan");

        tsatuan.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        // The price and discount fields share the quantity field's handler, so an edit in any of
        // the three recomputes the total on each key release.
        tsatuan.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tjumlahKeyReleased(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel3.setText("Diskon");

        tdiskon.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        tdiskon.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tjumlahKeyReleased(evt);
            }
        });

        lpersen.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        lpersen.setText("Rp");

        jLabel4.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel4.setText("Total");

        ltotal.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        ltotal.setText("0");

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
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(bok))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(tjumlah, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(tsatuan, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(tdiskon, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lpersen))
                            .addComponent(ltotal)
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
                    .addComponent(jLabel1)
                    .addComponent(tjumlah, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(tsatuan, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(tdiskon, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lpersen))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(ltotal))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bok)
                    .addComponent(jButton2))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tjumlahKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tjumlahKeyReleased
        showTotal();
    }//GEN-LAST:event_tjumlahKeyReleased

    private void bokActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bokActionPerformed
        // showTotal runs first so that, for a fixed-price product, the fields hold the tier price
        // and discount for the final quantity before they are read.
        showTotal();
        // A quantity or price that does not parse throws here, before dispose, so the form stays
        // open and the parent is not called.
        double jumlah = Double.valueOf(gf.toNumSQL(tjumlah.getText()));
        double harga = Double.valueOf(gf.toNumSQL(tsatuan.getText()));
        double diskon = getDiskonNominal(jumlah, harga);
        // The form is disposed before the parent is called. The parent gets the discount as an
        // amount, never as a percentage, with subtotal = quantity × price − discount, plus the old
        // quantity.
        dispose();
        induk.DoEditBaris(baris, idproduk, barcode, namaproduk, jumlah, harga, diskon, jumlah * harga - diskon, jumlahlalu);
    }//GEN-LAST:event_bokActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // DoEditBaris is not called on this path, so the parent's table is left unchanged.
        dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bok;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    /**
     * Its text decides the discount type: "%" means a percentage, and anything else means an
     * amount.
     */
    private javax.swing.JLabel lpersen;
    private javax.swing.JLabel lproduk;
    private javax.swing.JLabel ltotal;
    private javax.swing.JFormattedTextField tdiskon;
    private javax.swing.JFormattedTextField tjumlah;
    private javax.swing.JFormattedTextField tsatuan;
    // End of variables declaration//GEN-END:variables
}
