/*
 * Loads the rows of the getSQL query into a table at construction and shows the row count. From
 * there it opens an entry form in the shared desktop pane: for a new nota, for the selected nota
 * read-only, or for the selected nota to edit. getSQL and buka are the two points a subclass
 * overrides, as FRListPemakaianBahan does for material usage; selection, showing forms and refresh
 * are shared. The operator name and GlobalFunction given to the constructor are kept and passed on
 * to each form it opens.
 */
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * List of the saved sales, one row a nota. It opens the entry form for a new sale, to view and
 * reprint a saved one, and to edit one; the entry form refreshes this list after a save.
 */
public class FRListPenjualanProduk extends javax.swing.JInternalFrame {

    String NAMAOPERATOR;
    GlobalFunction gf;
    JDesktopPane desktop;
    /**
     * Each list has its own KoneksiDB, created with the list and used by showData on every
     * refresh.
     */
    KoneksiDB koneksi = new KoneksiDB();

    public FRListPenjualanProduk(String namaop, GlobalFunction mygf, JDesktopPane mdijd) {
        super("Document testing", true, true, true, true);
        NAMAOPERATOR = namaop;
        gf = mygf;
        desktop = mdijd;
        initComponents();
        // showData calls the overridable getSQL from this constructor, before a subclass's
        // constructor body has run, so an override must not rely on fields the subclass sets
        // itself.
        showData();
    }

    /**
     * The first column must be the nota number, because getNota reads column 0 of the selected row
     * and passes it to buka.
     */
    String getSQL() {
        return "SELECT nonota AS NoNota,tanggal AS Tanggal,idcustomer AS IDCustomer,grandtotal AS GrandTotal,"
                + "jumlahuang AS JumlahUang,kembali AS Kembali FROM penjualanproduk GROUP BY nonota ORDER BY nonota";
    }

    /**
     * Each call builds a new model from a fresh query. Because the auto row sorter is on, setting
     * a new model also replaces the sorter, so the user's sort order and selection are lost on
     * refresh.
     */
    public void showData() {
        PubTableModel ptm = new PubTableModel(koneksi.SelectSQL(getSQL()), gf);
        jTable1.setModel(ptm);
        ptm.setAlignRIGHT(jTable1);
        ltotdata.setText("Jumlah Nota : " + ptm.getRowCount());
    }

    /** Opens the entry form: a new one when nonota is null, else the saved nota to view (readOnly) or to edit. */
    void buka(String nonota, boolean readOnly) {
        FRTambahPenjualan form = new FRTambahPenjualan(NAMAOPERATOR, gf);
        form.Finduk = this;
        // For a new nota, readOnly and isedit keep the form's defaults; for a saved one, both
        // flags are set before setIDText is called with its number.
        if (nonota != null) {
            form.readOnly = readOnly;
            form.isedit = true;
            form.setIDText(nonota);
        }
        tampil(form);
    }

    /**
     * Adds the form to the shared desktop, shows it and tries to make it the selected frame.
     */
    void tampil(JInternalFrame form) {
        desktop.add(form);
        form.setVisible(true);
        try {
            // If a listener vetoes the selection, the exception is ignored; the form is still
            // shown, only not selected.
            form.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    private String getNota() {
        // getSelectedRow and getValueAt both work in view indices, so even after a header-click
        // sort this gives the nota of the row the user picked; -1 means nothing is selected.
        int baris = jTable1.getSelectedRow();
        return baris == -1 ? null : (String) jTable1.getValueAt(baris, 0);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        ltotdata = new javax.swing.JLabel();
        bTambah = new javax.swing.JButton();
        bLihat = new javax.swing.JButton();
        bUbah = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setTitle("Daftar Penjualan");

        // Lets the user sort by clicking a column header; getNota copes with this because it reads
        // through the view.
        jTable1.setAutoCreateRowSorter(true);
        jTable1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jScrollPane1.setViewportView(jTable1);

        ltotdata.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N

        bTambah.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        bTambah.setText("Tambah");
        bTambah.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bTambahActionPerformed(evt);
            }
        });

        bLihat.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        bLihat.setText("Lihat / Cetak");
        bLihat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bLihatActionPerformed(evt);
            }
        });

        bUbah.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        bUbah.setText("Ubah");
        bUbah.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bUbahActionPerformed(evt);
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
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addComponent(ltotdata)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(bTambah)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bLihat)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bUbah)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton2)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ltotdata)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bTambah)
                    .addComponent(bLihat)
                    .addComponent(bUbah)
                    .addComponent(jButton2))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void bTambahActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bTambahActionPerformed
        buka(null, false);
    }//GEN-LAST:event_bTambahActionPerformed

    private void bLihatActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bLihatActionPerformed
        // Without a selected row nothing happens and no message is shown.
        if (getNota() != null) {
            buka(getNota(), true);
        }
    }//GEN-LAST:event_bLihatActionPerformed

    private void bUbahActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bUbahActionPerformed
        if (getNota() != null) {
            buka(getNota(), false);
        }
    }//GEN-LAST:event_bUbahActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Disposing the list leaves any entry forms it opened still on the desktop.
        dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bLihat;
    private javax.swing.JButton bTambah;
    private javax.swing.JButton bUbah;
    private javax.swing.JButton jButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JLabel ltotdata;
    // End of variables declaration//GEN-END:variables
}
