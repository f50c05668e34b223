/*
 * Records a payment against the debt on one sales nota. setIDText loads the nota: it fills the
 * read-only nota field, keeps the customer and shows the grand total, the money received and the
 * debt left, with the payment field prefilled to pay it all. Saving adds the payment to the nota's
 * jumlahuang and kembali, then writes a bayarhutangc row with date, time, customer and operator,
 * and finally asks Finduk, when set, to reload before the frame closes. The debt is held as a
 * negative kembali, so it shrinks as payments raise that value.
 */
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Pays off (part of) the debt of a sale: the payment is recorded in bayarhutangc and the nota's
 * money (jumlahuang) and change (kembali) rise by it, so a debt shows as a smaller negative change.
 */
public class FRbayarHutang extends javax.swing.JInternalFrame {

    /**
     * Optional sale form that gets updateData after a successful save; when null, saving only
     * closes this frame.
     */
    public FRTambahPenjualan Finduk;
    /**
     * Operator name written into bayarhutangc.operator with each payment.
     */
    String NAMAOPERATOR;
    KoneksiDB koneksi = new KoneksiDB();
    GlobalFunction gf;
    /**
     * Format of the tbayar field in the default locale; gf.toNumShow and gf.toNumSQL convert to
     * and from the same kind of format.
     */
    NumberFormat moneyformat = NumberFormat.getNumberInstance();
    /**
     * Customer of the loaded nota, written into the payment row; it stays empty until setIDText
     * finds the nota and keeps its last value when a later nota is not found.
     */
    private String idcustomer = "";

    public FRbayarHutang(String operator, GlobalFunction mygf) {
        super("Document testing", true, true, true, true);
        NAMAOPERATOR = operator;
        gf = mygf;
        initComponents();
    }

    /** Loads the nota: customer, grand total, money paid and the debt left. */
    public void setIDText(String nonota) {
        // The nota number is shown even when no sale row matches; the other labels then keep their
        // earlier text, and saving later reports the nota as not found.
        tnota.setText(nonota);
        try (PreparedStatement ps = koneksi.getConection().prepareStatement(
                "SELECT idcustomer,grandtotal,jumlahuang,kembali FROM penjualanproduk WHERE nonota=? LIMIT 1")) {
            ps.setString(1, nonota);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                idcustomer = rs.getString(1);
                // The label joins the ID and the name from gf.getNamaCustomer, which gives an
                // empty name when the customer is not found.
                lcustomer.setText(idcustomer + " - " + gf.getNamaCustomer(idcustomer));
                lgrandtotal.setText(gf.buatTitik(rs.getDouble(2)));
                luang.setText(gf.buatTitik(rs.getDouble(3)));
                // kembali is negative while money is owed, so it is negated for display:
                // grandtotal 100000 with jumlahuang 60000 and kembali -40000 shows a debt of
                // 40.000.
                lhutang.setText(gf.buatTitik(-rs.getDouble(4)));
                // The payment field starts at the full debt left, turned into plain text by
                // String.valueOf and then into the field's number format by toNumShow.
                tbayar.setText(gf.toNumShow(String.valueOf(-rs.getDouble(4))));
            }
        } catch (SQLException e) {
            // On a query error the frame stays open with whatever it already showed.
            System.err.println("Error SQL: " + e.getMessage());
        }
    }

    /**
     * Binds each value to the placeholder at the same position, 1-based, runs the statement and
     * returns the count of rows it changed; the statement is closed on return and any SQLException
     * goes to the caller.
     */
    private int simpan(String st, Object... nilai) throws SQLException {
        try (PreparedStatement ps = koneksi.getConection().prepareStatement(st)) {
            for (int i = 0; i < nilai.length; i++) {
                ps.setObject(i + 1, nilai[i]);
            }
            return ps.executeUpdate();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        tnota = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        lcustomer = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        lgrandtotal = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        luang = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        lhutang = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        // The field uses moneyformat, so its text follows the default locale's grouping, which
        // toNumSQL parses in bSimpanActionPerformed.
        tbayar = new javax.swing.JFormattedTextField(moneyformat);
        bSimpan = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setTitle("Pembayaran Hutang");

        jLabel1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel1.setText("No Nota");

        // Not editable: the nota comes only from setIDText.
        tnota.setEditable(false);
        tnota.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N

        jLabel2.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel2.setText("Customer");

        lcustomer.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N

        jLabel3.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel3.setText("Grand Total");

        lgrandtotal.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N

        jLabel4.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel4.setText("Jumlah Uang");

        luang.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N

        jLabel5.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        jLabel5.setText("Sisa Hutang");

        lhutang.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N

        jLabel6.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel6.setText("Jumlah Bayar");

        tbayar.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N

        bSimpan.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        bSimpan.setText("Simpan");
        bSimpan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bSimpanActionPerformed(evt);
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
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(bSimpan))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tnota, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(lcustomer, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(lgrandtotal, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(luang, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(lhutang, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(tbayar, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(jButton2, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(tnota, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(lcustomer))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(lgrandtotal))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(luang))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(lhutang))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(tbayar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bSimpan)
                    .addComponent(jButton2))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void bSimpanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bSimpanActionPerformed
        double bayar;
        try {
            // toNumSQL hands back unparseable text unchanged, so Double.valueOf then throws and
            // the message below appears; an empty field ends the same way.
            bayar = Double.valueOf(gf.toNumSQL(tbayar.getText()));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(new JFrame(), "Penulisan Jumlah Bayar tidak benar !");
            return;
        }
        // The update runs before the insert, so a nota without a matching sale row gets no payment
        // record.
        try {
            // a nota with no saved sale (e.g. AUTO on a new sale form) takes no payment
            if (simpan("UPDATE penjualanproduk SET jumlahuang=jumlahuang+?,kembali=kembali+? WHERE nonota=?", bayar, bayar, tnota.getText()) == 0) {
                JOptionPane.showMessageDialog(new JFrame(), "Nota " + tnota.getText() + " tidak ditemukan, data tidak disimpan", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The date is written as yyyy-MM-dd and the time as HH:mm:ss, both from this machine's
            // clock, with idcustomer as loaded by setIDText.
            simpan("INSERT INTO bayarhutangc (tanggal,waktu,nonota,idcustomer,jumlah,operator) VALUES (?,?,?,?,?,?)",
                    gf.showdate("yyyy-MM-dd", new Date()), gf.showTimeNow(), tnota.getText(), idcustomer, bayar, NAMAOPERATOR);
        } catch (SQLException e) {
            // After an SQL error the frame stays open and Finduk is not refreshed.
            JOptionPane.showMessageDialog(new JFrame(), "Error Command : " + e.getMessage(), "Warning", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(new JFrame(), "Data Tersimpan ", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
        // Finduk is refreshed only after both statements succeed, and the frame closes last.
        if (Finduk != null) {
            Finduk.updateData();
        }
        dispose();
    }//GEN-LAST:event_bSimpanActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Closes without saving anything.
        dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bSimpan;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel lcustomer;
    private javax.swing.JLabel lgrandtotal;
    private javax.swing.JLabel lhutang;
    private javax.swing.JLabel luang;
    private javax.swing.JFormattedTextField tbayar;
    private javax.swing.JTextField tnota;
    // End of variables declaration//GEN-END:variables
}
