/*
 * Shows a product list filtered by the text in tcari and passes the chosen product's ID back to
 * the form set in Findukjual or findukPakaiBahan. The constructor builds the widgets and then runs
 * the first search, so with an empty filter every product of the kind is listed at once. Each key
 * released in the search field reruns the query. Enter or Down there moves focus to the table's
 * first row, and Enter or a double-click in the table calls pilih, which closes this frame before
 * handing over the ID.
 */
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Finds a product by ID, barcode or name. tipe 0 lists the services the sale form accepts, tipe 5
 * the materials the usage form accepts. Choosing a row (Enter or double-click) hands the product
 * to the form that opened the search through its SetData.
 */
public class FRSearchProduk extends javax.swing.JInternalFrame {

    /**
     * pilih calls SetData on each of these two fields that is not null, so with neither set,
     * choosing a row only closes the frame.
     */
    public FRTambahPenjualan Findukjual;
    public FRTambahPemakaianBahan findukPakaiBahan;
    KoneksiDB koneksi = new KoneksiDB();
    GlobalFunction gf;
    /**
     * Value of produk.jasa this search matches: tipe 0 gives 1, and any other tipe, for example 5,
     * gives 0.
     */
    private final int jasa;

    public FRSearchProduk(int tipe, GlobalFunction mygf) {
        super("Document testing", true, true, true, true);
        gf = mygf;
        jasa = tipe == 0 ? 1 : 0;
        // initComponents must run before cari, which reads tcari and replaces jTable1's model.
        initComponents();
        cari();
    }

    /** Lists the products of this kind whose ID, barcode or name contains the typed text. */
    private void cari() {
        // An empty field gives "%%", which LIKE matches with every value, so all products of the
        // kind are listed; a % or _ typed by the user also acts as a LIKE wildcard.
        String kata = "%" + tcari.getText() + "%";
        try {
            PreparedStatement ps = koneksi.getConection().prepareStatement("SELECT idproduk AS IDProduk,kodebarcode AS Barcode,"
                    + "namaproduk AS NamaProduk,kategori AS Kategori,satuan AS Satuan FROM produk "
                    + "WHERE jasa=? AND (idproduk LIKE ? OR kodebarcode LIKE ? OR namaproduk LIKE ?) ORDER BY idproduk");
            ps.setInt(1, jasa);
            ps.setString(2, kata);
            ps.setString(3, kata);
            ps.setString(4, kata);
            // The table gets a new model on every search, which drops any row selection; on
            // SQLException the old model stays and the error goes only to standard error.
            jTable1.setModel(new PubTableModel(ps.executeQuery(), gf));
            ps.close();
        } catch (SQLException e) {
            System.err.println("Error SQL: " + e.getMessage());
        }
    }

    private void pilih() {
        // Without a selected row nothing happens and the frame stays open.
        int baris = jTable1.getSelectedRow();
        if (baris == -1) {
            return;
        }
        // Column 0 is IDProduk, the first column of the SELECT in cari.
        String idproduk = (String) jTable1.getValueAt(baris, 0);
        dispose();
        if (Findukjual != null) {
            Findukjual.SetData(idproduk);
        }
        if (findukPakaiBahan != null) {
            findukPakaiBahan.SetData(idproduk);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        tcari = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        setTitle("Cari Produk");

        jLabel1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel1.setText("ID / Barcode / Nama");

        tcari.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        tcari.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tcariKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tcariKeyReleased(evt);
            }
        });

        jTable1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tcari)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(tcari, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tcariKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tcariKeyReleased
        // Enter and Down are skipped because their keyPressed handler has just selected the first
        // row, and a new search would replace the model and lose that selection.
        if (evt.getKeyCode() != KeyEvent.VK_ENTER && evt.getKeyCode() != KeyEvent.VK_DOWN) {
            cari();
        }
    }//GEN-LAST:event_tcariKeyReleased

    private void tcariKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tcariKeyPressed
        // Enter or Down moves to the list, on its first row
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && jTable1.getRowCount() > 0) {
            jTable1.setRowSelectionInterval(0, 0);
            jTable1.requestFocus();
        }
    }//GEN-LAST:event_tcariKeyPressed

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        // A single click only selects the row; the second click of a double-click picks it.
        if (evt.getClickCount() == 2) {
            pilih();
        }
    }//GEN-LAST:event_jTable1MouseClicked

    private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Consuming the event in the listener keeps the table's own Enter action, moving to
            // the next row, from also running.
            evt.consume();
            pilih();
        }
    }//GEN-LAST:event_jTable1KeyPressed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField tcari;
    // End of variables declaration//GEN-END:variables
}
