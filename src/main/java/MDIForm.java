/*
 * Main window that hosts every screen as an internal frame on one desktop pane and opens each from
 * a menu. The caller must set NAMAOPERATOR and then call UpdateMenu, which puts the operator into
 * the title and enables the menu items. Each menu handler builds a fresh screen with the operator
 * name and the shared GlobalFunction, and some also get the desktop pane. tampil then adds, shows
 * and selects that screen. Keluar and the window's close button both end the program.
 */
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;

/**
 * Main window: a desktop for the screens and a menu that opens each of them. UpdateMenu enables
 * each item by the operator's right in hakuser (codes in the README).
 */
public class MDIForm extends javax.swing.JFrame {

    /**
     * Read at click time by every menu handler, so a screen gets the name that is set when it is
     * opened. If UpdateMenu runs while it is still null, string concatenation puts "null" into the
     * title.
     */
    public String NAMAOPERATOR;
    /**
     * One instance, passed to every screen this window opens, so they all share it.
     */
    GlobalFunction gf = new GlobalFunction();

    public MDIForm() {
        initComponents();
        // The icon is looked up from the root of the classpath, not from the working directory.
        Image img = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/index_up.png"));
        setIconImage(img);
    }

    /** Enables each menu item by the operator's right. */
    public void UpdateMenu() {
        // The title is rebuilt on each call, so calling UpdateMenu again after changing the
        // operator also refreshes it.
        setTitle("Program Servis dan Kasir - " + NAMAOPERATOR);
        // Each item takes the boolean that getHakUser returns for its own code. Keluar is never
        // passed through this, so it stays enabled for every operator.
        mnuJual.setEnabled(gf.getHakUser(NAMAOPERATOR, "cstj"));
        mnuListJual.setEnabled(gf.getHakUser(NAMAOPERATOR, "cslj"));
        mnuPakai.setEnabled(gf.getHakUser(NAMAOPERATOR, "cstb"));
        mnuListPakai.setEnabled(gf.getHakUser(NAMAOPERATOR, "cslb"));
        mnuRekapJual.setEnabled(gf.getHakUser(NAMAOPERATOR, "clrj"));
        mnuRugiLaba.setEnabled(gf.getHakUser(NAMAOPERATOR, "clrl"));
        mnuUbahCustomer.setEnabled(gf.getHakUser(NAMAOPERATOR, "cuic"));
        mnuUbahProduk.setEnabled(gf.getHakUser(NAMAOPERATOR, "cuip"));
    }

    /**
     * The frame is added to the desktop before it is made visible. JInternalFrame ignores
     * setSelected(true) on a frame that is not showing, so the order of these steps matters.
     */
    private void tampil(JInternalFrame form) {
        desktop.add(form);
        form.setVisible(true);
        try {
            // If the selection is vetoed, the frame stays on the desktop and visible, just not
            // focused.
            form.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the desktop and four menus: File, Transaksi, Laporan and Utilitas. Each item's
        // listener forwards to its own handler below.
        desktop = new javax.swing.JDesktopPane();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        mnuKeluar = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        mnuJual = new javax.swing.JMenuItem();
        mnuListJual = new javax.swing.JMenuItem();
        mnuPakai = new javax.swing.JMenuItem();
        mnuListPakai = new javax.swing.JMenuItem();
        jMenu3 = new javax.swing.JMenu();
        mnuRekapJual = new javax.swing.JMenuItem();
        mnuRugiLaba = new javax.swing.JMenuItem();
        jMenu4 = new javax.swing.JMenu();
        mnuUbahCustomer = new javax.swing.JMenuItem();
        mnuUbahProduk = new javax.swing.JMenuItem();

        // Closing the window ends the JVM, just as Keluar does.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Program Servis dan Kasir");

        jMenu1.setText("File");

        mnuKeluar.setText("Keluar");
        mnuKeluar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuKeluarActionPerformed(evt);
            }
        });
        jMenu1.add(mnuKeluar);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Transaksi");

        mnuJual.setText("Input Service / Jasa");
        mnuJual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuJualActionPerformed(evt);
            }
        });
        jMenu2.add(mnuJual);

        mnuListJual.setText("Daftar Penjualan");
        mnuListJual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuListJualActionPerformed(evt);
            }
        });
        jMenu2.add(mnuListJual);

        mnuPakai.setText("Input Pemakaian Bahan Baku");
        mnuPakai.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuPakaiActionPerformed(evt);
            }
        });
        jMenu2.add(mnuPakai);

        mnuListPakai.setText("Daftar Pemakaian Bahan Baku");
        mnuListPakai.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuListPakaiActionPerformed(evt);
            }
        });
        jMenu2.add(mnuListPakai);

        jMenuBar1.add(jMenu2);

        jMenu3.setText("Laporan");

        mnuRekapJual.setText("Laporan Rekap Penjualan");
        mnuRekapJual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuRekapJualActionPerformed(evt);
            }
        });
        jMenu3.add(mnuRekapJual);

        mnuRugiLaba.setText("Laporan Laba Rugi per Produk");
        mnuRugiLaba.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuRugiLabaActionPerformed(evt);
            }
        });
        jMenu3.add(mnuRugiLaba);

        jMenuBar1.add(jMenu3);

        jMenu4.setText("Utilitas");

        mnuUbahCustomer.setText("Ubah ID Customer");
        mnuUbahCustomer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuUbahCustomerActionPerformed(evt);
            }
        });
        jMenu4.add(mnuUbahCustomer);

        mnuUbahProduk.setText("Ubah ID Produk");
        mnuUbahProduk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuUbahProdukActionPerformed(evt);
            }
        });
        jMenu4.add(mnuUbahProduk);

        jMenuBar1.add(jMenu4);

        setJMenuBar(jMenuBar1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The desktop starts at 1024 by 700 and can grow up to Short.MAX_VALUE as the window is
        // resized.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(desktop, javax.swing.GroupLayout.DEFAULT_SIZE, 1024, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(desktop, javax.swing.GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
        );

        // pack sizes the window from the layout, then a null argument centres it on the screen.
        // Packing has to come first so that centring uses the final size.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void mnuKeluarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuKeluarActionPerformed
        // Ends the process at once. Open screens get no dispose call.
        System.exit(0);
    }//GEN-LAST:event_mnuKeluarActionPerformed

    private void mnuJualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuJualActionPerformed
        // A new frame is built on every click, so clicking twice opens two copies on the desktop.
        tampil(new FRTambahPenjualan(NAMAOPERATOR, gf));
    }//GEN-LAST:event_mnuJualActionPerformed

    private void mnuListJualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuListJualActionPerformed
        // Unlike the input screens, the list and report screens are also handed the desktop pane.
        tampil(new FRListPenjualanProduk(NAMAOPERATOR, gf, desktop));
    }//GEN-LAST:event_mnuListJualActionPerformed

    private void mnuPakaiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuPakaiActionPerformed
        tampil(new FRTambahPemakaianBahan(NAMAOPERATOR, gf));
    }//GEN-LAST:event_mnuPakaiActionPerformed

    private void mnuListPakaiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuListPakaiActionPerformed
        tampil(new FRListPemakaianBahan(NAMAOPERATOR, gf, desktop));
    }//GEN-LAST:event_mnuListPakaiActionPerformed

    private void mnuRekapJualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuRekapJualActionPerformed
        tampil(new FRLapRekapJual(NAMAOPERATOR, gf, desktop));
    }//GEN-LAST:event_mnuRekapJualActionPerformed

    private void mnuRugiLabaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuRugiLabaActionPerformed
        tampil(new FRLapRugiLaba(NAMAOPERATOR, gf, desktop));
    }//GEN-LAST:event_mnuRugiLabaActionPerformed

    private void mnuUbahCustomerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuUbahCustomerActionPerformed
        // The two utility screens get only gf, not the operator name.
        tampil(new FRUbahIDCustomer(gf));
    }//GEN-LAST:event_mnuUbahCustomerActionPerformed

    private void mnuUbahProdukActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuUbahProdukActionPerformed
        tampil(new FRUbahIDProduk(gf));
    }//GEN-LAST:event_mnuUbahProdukActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JDesktopPane desktop;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenu jMenu4;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem mnuJual;
    private javax.swing.JMenuItem mnuKeluar;
    private javax.swing.JMenuItem mnuListJual;
    private javax.swing.JMenuItem mnuListPakai;
    private javax.swing.JMenuItem mnuPakai;
    private javax.swing.JMenuItem mnuRekapJual;
    private javax.swing.JMenuItem mnuRugiLaba;
    private javax.swing.JMenuItem mnuUbahCustomer;
    private javax.swing.JMenuItem mnuUbahProduk;
    // End of variables declaration//GEN-END:variables
}
