/*
 * A Swing login window that checks a user name and password against the database and, on success,
 * opens the main MDIForm window. The constructor loads the look and feel named in the gui table,
 * builds the form, and hides the Register button when a matching registration row exists. Pressing
 * OK first brings the schema up to date by probing tables and columns and creating or altering
 * whatever the probes fail on. It then looks the credentials up in usersin and falls back to
 * sales. CanLogin limits unregistered installs to 30 days from their earliest purchase record, and
 * a successful login disposes this window.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.NumberFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class FRLogin extends javax.swing.JFrame {

    /**
     * Single database helper shared by the constructor, showReg, CanLogin and the OK handler;
     * every query and DDL statement in this window goes through it.
     */
    KoneksiDB koneksi;
    java.text.NumberFormat moneyformat;
    /**
     * Supplies the server number, MD5 hashing and server-date arithmetic used by the registration
     * and trial checks.
     */
    GlobalFunction gf = new GlobalFunction();
    /**
     * Creates new form FRLogin
     */
    public FRLogin() {
        // ConstKoneksi is instantiated before KoneksiDB is created on the next lines; keep this
        // order when moving construction steps.
        new ConstKoneksi();
        moneyformat = NumberFormat.getNumberInstance();
        // Makes whichever button holds focus act as the default button when Enter is pressed,
        // rather than only the root pane's default.
        UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
        koneksi = new KoneksiDB();
        // Only the first row with aktif=1 is used; if no row matches, the current look and feel is
        // kept.
        String st="SELECT uimanager FROM gui WHERE aktif=1";
        ResultSet rgui=koneksi.SelectSQL(st);
        try{
            if(rgui.next()){
                String ui=rgui.getString(1);
                // The stored value "system" maps to the platform look and feel; any other value is
                // passed to setLookAndFeel as a class name, and a failure is only printed.
                if(ui.compareTo("system")==0)
                 ui=UIManager.getSystemLookAndFeelClassName();
                UIManager.setLookAndFeel(ui);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Runs after the look and feel is set so the components are created with it.
        initComponents();
        Image img = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/index_up.png"));
        setIconImage(img);
        tuser.setText("");
        tpass.setText("");
        // Enter pressed in the password field, or on any unfocused control, triggers OK.
        this.getRootPane().setDefaultButton(jButton1);
        // The Register button is visible only while showReg reports no matching registration
        // record.
        jregister.setVisible(showReg());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        Register = new javax.swing.JMenuItem();
        jLabel1 = new javax.swing.JLabel();
        tuser = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        tpass = new javax.swing.JPasswordField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jregister = new javax.swing.JButton();

        Register.setText("Register Software");
        // The popup item and the Register button both open FRRegister; the popup is shown from
        // formMouseClicked.
        Register.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RegisterActionPerformed(evt);
            }
        });
        jPopupMenu1.add(Register);

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Login User");
        setResizable(false);
        // Mouse clicks on the frame feed formMouseClicked, which shows the register popup on a
        // right click.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        // windowClosed fires after dispose(), which is how a successful login reaches
        // formWindowClosed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel1.setText("User");

        tuser.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        tuser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tuserActionPerformed(evt);
            }
        });
        // Enter in the user field moves focus to the password field rather than submitting.
        tuser.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tuserKeyPressed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel2.setText("Password");

        tpass.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N

        jButton1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jButton1.setMnemonic('O');
        jButton1.setText("OK");
        jButton1.setDoubleBuffered(true);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jButton1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jButton1KeyPressed(evt);
            }
        });

        jButton2.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jButton2.setText("Batal");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jregister.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jregister.setText("Register");
        jregister.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jregisterActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addGap(19, 19, 19)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(tpass, javax.swing.GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                            .addComponent(tuser, javax.swing.GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jregister)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(45, 45, 45))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(tuser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(tpass, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton2)
                    .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jregister))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Fixed size for a non-resizable frame, then centred on screen by the null argument.
        setSize(new java.awt.Dimension(347, 147));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jButton1KeyPressed
    }//GEN-LAST:event_jButton1KeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Cancel terminates the JVM immediately.
        System.exit(0);
        Object[] options = {"Yes, please", "No, thanks", "No eggs, no ham!"};
        int hasil=JOptionPane.showOptionDialog(new JFrame(), "TRY ME",
"Judul Message",JOptionPane.YES_NO_CANCEL_OPTION,
JOptionPane.QUESTION_MESSAGE,null,options,options[2]);
        JOptionPane.showMessageDialog(new JFrame(), hasil, "contoh",JOptionPane.INFORMATION_MESSAGE);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Returns false only when jreg holds a row whose nama equals the server number and whose jawab
     * equals the MD5 hash of the server number joined with a fixed suffix. A missing row or any
     * exception while reading the result returns true, meaning the software is treated as
     * unregistered.
     */
    private boolean showReg(){
        String sernum=gf.getServerNumber();
        String st="SELECT nama,jawab FROM jreg WHERE nama='"+sernum+"' and jawab='"+gf.HashMD5(sernum+"mywordjasa")+"'";
        ResultSet rs=koneksi.SelectSQL(st);
        try {
            if (rs.next()){
                return false;
            }
        } catch (Exception ee) {
            return true;
        }
        return true;
    }
    
    /**
     * Registered installs always pass. Unregistered installs pass when the earliest
     * pembelianproduk date is at most 30 days before the server's current date. For example, an
     * earliest date 30 days back passes and 31 days back fails. No purchase rows, or an exception,
     * also pass.
     */
    private boolean CanLogin(){
        if(showReg()){
            String st="SELECT tanggal FROM pembelianproduk ORDER BY tanggal LIMIT 1";
            ResultSet rs=koneksi.SelectSQL(st);
            try {
                if(rs.next()){
                    String tgl=rs.getString(1);
                    String tglserver=gf.getTglSQLServerNow();
                    // SelisihHari receives the oldest purchase date and the server date, and its
                    // result is compared against 30 inclusively.
                    int selisih=gf.SelisihHari(tgl, tglserver);
                    if(selisih<=30) return true;
                    return false;
                }
            } catch (Exception ee) {
                return true;
            }
        }        
        return true;
    }

    // Escapes backslashes and quotes for use inside a single-quoted SQL literal
    private String sqlEscape(String s){
        // Example: O'Brien becomes O''Brien and a\b becomes a\\b, so the value stays inside the
        // surrounding single quotes.
        return s.replace("\\","\\\\").replace("'","''");
    }
    
private void tuserActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tuserActionPerformed
}//GEN-LAST:event_tuserActionPerformed

private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Schema upgrade pass that runs on every OK press before credentials are checked. Each
        // block probes a table or column, and an exception, or a specific column size or count,
        // triggers the CREATE or ALTER. Because the steps run in order, later blocks can rely on
        // earlier ones, such as the ppn columns being added to laprekapjual after that table is
        // created.
        String st="SELECT * FROM sales limit 1";
        ResultSet rs=koneksi.SelectSQL(st);
        try{
            ResultSetMetaData rsmd=rs.getMetaData();
            int NumOfCol=rsmd.getColumnCount();
            // A sales table with exactly 8 columns is taken as lacking the pass column, which the
            // sales-table login fallback below queries.
            if (NumOfCol==8){
                st="ALTER TABLE sales ADD `pass` CHAR(20) NOT NULL";
                koneksi.RunSQL(st);
            }
        }catch (Exception ee){
        }
        
        st="SELECT * FROM groupkategoritarget limit 1";
        rs=koneksi.SelectSQL(st);
        try{
            // The row result is ignored; only an exception while reading the probe result leads to
            // creating the table.
            if(rs.next()){
            }
        }catch (Exception ee){
            st="CREATE TABLE  groupkategoritarget ("+
                "namagroup CHAR(20) NOT NULL,"+
                "keterangan CHAR(50),"+
                "nominalperhari INT(11) NOT NULL,"+
                "PRIMARY KEY (namagroup)"+
                ")ENGINE=MyISAM;";
            koneksi.RunSQL(st);            
        }
        
        st="SELECT * FROM listkategorigroup limit 1";
        rs=koneksi.SelectSQL(st);
        try{
            if(rs.next()){
            }
        }catch (Exception ee){
            st="CREATE TABLE  listkategorigroup ("+
                "idx INT(11) NOT NULL AUTO_INCREMENT, "+
                "idgroup CHAR(20) NOT NULL,"+
                "idkategori CHAR(20) NOT NULL,"+
                "PRIMARY KEY (idx)"+
                ")ENGINE=MyISAM;";
            koneksi.RunSQL(st);            
        }
        
        st="SELECT * FROM bonussales limit 1";
        rs=koneksi.SelectSQL(st);
        try{
            if(rs.next()){
            }
        }catch (Exception ee){
            st="CREATE TABLE  bonussales (idproduk CHAR(25) NOT NULL, "+
                "nominal DOUBLE NOT NULL,ispersen INT(11) NOT NULL,PRIMARY KEY (idproduk)"+
                ")ENGINE=MyISAM;";
            koneksi.RunSQL(st);            
        }
        
        st="SELECT * FROM produkpic limit 1";
        rs=koneksi.SelectSQL(st);
        try{
            if(rs.next()){
            }
        }catch (Exception ee){
            st="CREATE TABLE  produkpic (idproduk CHAR(25) NOT NULL,"+
                "gambar BLOB NOT NULL, PRIMARY KEY (idproduk)"+
                ")ENGINE=MyISAM;";
            koneksi.RunSQL(st);            
        }
        
        st="SELECT * FROM laprekapbeli LIMIT 1";
        rs=koneksi.SelectSQL(st);
        try {
            // last() is used only as a probe; any exception from it is treated as the table being
            // absent.
            rs.last();
        } catch (Exception ee) {
            st="CREATE TABLE  `laprekapbeli` (`idx` int(10) unsigned NOT NULL auto_increment,"+
                "  `idproduk` CHAR(25) NOT NULL ,"+
  "  `namaproduk` CHAR(40) NOT NULL ,"+
  "  `jumlah` double NOT NULL default 0,"+
  "  `hargasatuan` double NOT NULL default 0,"+
  "  `subtotal` double NOT NULL default 0,"+                        
  " PRIMARY KEY  (`idx`)"+
  " ) ENGINE=InnoDB DEFAULT CHARSET=latin1;";
            koneksi.RunSQL(st);
        }
        
        st="SELECT * FROM laprekapjual LIMIT 1";
        rs=koneksi.SelectSQL(st);
        try {
            rs.last();
        } catch (Exception ee) {
            st="CREATE TABLE  `laprekapjual` (`idx` int(10) unsigned NOT NULL auto_increment,"+
                "  `idproduk` CHAR(25) NOT NULL ,"+
  "  `namaproduk` CHAR(40) NOT NULL ,"+
  "  `jumlah` double NOT NULL default 0,"+
  "  `hargasatuan` double NOT NULL default 0,"+
  "  `subtotal` double NOT NULL default 0,"+                        
  " PRIMARY KEY  (`idx`)"+
  " ) ENGINE=InnoDB DEFAULT CHARSET=latin1;";
            koneksi.RunSQL(st);
        }

        st="SELECT * FROM tmpproduk LIMIT 1";
        rs=koneksi.SelectSQL(st);
        try {
            rs.last();
        } catch (Exception ee) {
            st="CREATE TABLE  `tmpproduk` (`idx` int(10) unsigned NOT NULL auto_increment,"+
                "  `idproduk` CHAR(25) NOT NULL ,"+
  "  `namaproduk` CHAR(40) NOT NULL ,"+
  "  `jumlah` double NOT NULL default 0,"+
  "  `hargasatuan` double NOT NULL default 0,"+
  "  `subtotal` double NOT NULL default 0,"+                        
  " PRIMARY KEY  (`idx`)"+
  " ) ENGINE=InnoDB DEFAULT CHARSET=latin1;";
            koneksi.RunSQL(st);
        }
        
        st="SELECT kategori FROM produk limit 1";
        rs=koneksi.SelectSQL(st);
        try{
            ResultSetMetaData rsmd=rs.getMetaData();
            int panjang=rsmd.getColumnDisplaySize(1);
            // A kategori column reporting display size 10 is widened to CHAR(25); any other size
            // is left unchanged.
            if (panjang==10){
                st="ALTER TABLE produk CHANGE kategori kategori CHAR(25) NOT NULL";
                koneksi.RunSQL(st);
            }
        }catch (Exception ee){
        }
        
        st="SELECT ukuranfont FROM setting limit 1";
        // Here SelectSQL sits inside the try, so an exception from the query itself also triggers
        // the ALTER, and the new column is then filled with 10 on existing rows.
        try{
            rs=koneksi.SelectSQL(st);
            rs.last();
        }catch (Exception ee){
                st="ALTER TABLE setting ADD  ukuranfont INT NOT NULL";
                koneksi.RunSQL(st);
                st="UPDATE setting SET ukuranfont=10";
                koneksi.RunSQL(st);
        }

        st="SELECT tgljatuhtempo FROM penjualanproduk limit 1";
        try{
            rs=koneksi.SelectSQL(st);
            rs.last();
        }catch (Exception ee){
                st="ALTER TABLE penjualanproduk ADD  tgljatuhtempo DATE NOT NULL";
                koneksi.RunSQL(st);
                // Existing sales get their due date set to their sale date, so the new NOT NULL
                // column has a meaningful value.
                st="UPDATE penjualanproduk SET tgljatuhtempo=tanggal";
                koneksi.RunSQL(st);
        }
        
        st="SELECT idx FROM lapjatuhtempo limit 1";
        try{
            rs=koneksi.SelectSQL(st);
            rs.last();
        }catch (Exception ee){
                st="CREATE TABLE  `lapjatuhtempo` (`idx` int(10) unsigned NOT NULL auto_increment,"+
                "  `tanggal` DATE NOT NULL ,"+
  "  `waktu` TIME NOT NULL ,"+
                "  `nonota` CHAR(25) NOT NULL ,"+
                "  `idcustomer` CHAR(25) NOT NULL ,"+
                "  `namacustomer` CHAR(40) NOT NULL ,"+                
  "  `grandtotal` double NOT NULL default 0,"+
  "  `diskonglobal` double NOT NULL default 0,"+
  "  `jumlahuang` double NOT NULL default 0,"+
                "  `hutang` double NOT NULL default 0,"+
  " PRIMARY KEY  (`idx`)"+
  " ) ENGINE=MyISAM DEFAULT CHARSET=latin1;";
                koneksi.RunSQL(st);
        
        }
        
        st="SELECT tipeprint FROM setting limit 1";
        try{
            rs=koneksi.SelectSQL(st);
            rs.last();
        }catch (Exception ee){
                st="ALTER TABLE setting ADD  tipeprint INT NOT NULL";
                koneksi.RunSQL(st);
                st="UPDATE setting SET tipeprint=0";
                koneksi.RunSQL(st);
        }

        st="SELECT barisa4 FROM setting limit 1";
        try{
            rs=koneksi.SelectSQL(st);
            rs.last();
        }catch (Exception ee){
                st="ALTER TABLE setting ADD  barisa4 INT NOT NULL";
                koneksi.RunSQL(st);
                // Existing setting rows receive 62 for the new barisa4 column.
                st="UPDATE setting SET barisa4=62";
                koneksi.RunSQL(st);
        }
        
        st="SELECT * FROM broadcastsms LIMIT 1";
        rs=koneksi.SelectSQL(st);
        try {
            rs.last();
        } catch (Exception ee) {
            st="CREATE TABLE  `broadcastsms` (`idx` int(10) unsigned NOT NULL auto_increment,"+
                "  `msisdn` CHAR(25) NOT NULL ,"+
  "  `isipesan` CHAR(255) NOT NULL ,"+
  " PRIMARY KEY  (`idx`)"+
  " ) ENGINE=MyISAM DEFAULT CHARSET=latin1;";
            koneksi.RunSQL(st);
        }
        
        st="SELECT * FROM tipebiaya LIMIT 1";
        rs=koneksi.SelectSQL(st);
        try {
            rs.last();
        } catch (Exception ee) {
            st="CREATE TABLE  `tipebiaya` ("+
                "  `idtipe` CHAR(25) NOT NULL ,"+
                "  `tipe` CHAR(25) NOT NULL ,"+
                "  `namatipe` CHAR(100) NOT NULL ,"+
  " PRIMARY KEY  (`idtipe`)"+
  " ) ENGINE=MyISAM DEFAULT CHARSET=latin1;";
            koneksi.RunSQL(st);
            // A freshly created tipebiaya is seeded with two rows, one for other costs and one for
            // other income.
            st="INSERT INTO tipebiaya VALUES ('BIAYA','BIAYA','BIAYA LAIN')";
            koneksi.RunSQL(st);
            st="INSERT INTO tipebiaya VALUES ('PENDAPATAN','PENDAPATAN','PENDAPATAN LAIN')";
            koneksi.RunSQL(st);
            
        }
        st="SELECT tipe FROM biaya_pendapatanlain2 LIMIT 1";
        rs=koneksi.SelectSQL(st);
        try {
            ResultSetMetaData rsmd=rs.getMetaData();
            int ukuran=rsmd.getColumnDisplaySize(1);
            // A tipe column of display size 10 is widened to CHAR(25), matching the CHAR(25)
            // idtipe keys in tipebiaya.
            if (ukuran==10){
                st="ALTER TABLE biaya_pendapatanlain2 CHANGE tipe tipe CHAR(25) NOT NULL";
                koneksi.RunSQL(st);                
            }
        } catch (Exception ex) {
        }
        
        st="SELECT * FROM orderproduk LIMIT 1";
        rs=koneksi.SelectSQL(st);
        try {
            rs.last();
        } catch (Exception ee) {
            // CREATE TABLE ... SELECT ... LIMIT 0 copies the chosen penjualanproduk column
            // definitions with no rows, adding flagjual taken from the constant '0'.
            st="CREATE TABLE  `orderproduk` "+
                "SELECT idx,tanggal,waktu,idproduk,jumlah,hargasatuan,diskonsatuan,"+
                "subtotal,operator,idcustomer,nonota,catatan,ppnglobal,diskonglobal,"+
                "grandtotal,jumlahuang,kembali,barcode,tgljatuhtempo,'0' as flagjual "+
                "FROM penjualanproduk LIMIT 0";
            koneksi.RunSQL(st);
        }
        
        st="SELECT ppn FROM setting limit 1";
        try{
            rs=koneksi.SelectSQL(st);
            rs.last();
        }catch (Exception ee){
                st="ALTER TABLE setting ADD  ppn DOUBLE NOT NULL DEFAULT 0";
                koneksi.RunSQL(st);
                st="UPDATE setting SET ppn=0";
                koneksi.RunSQL(st);
        }
        
        st="SELECT ppn FROM laprekapjual limit 1";
        try{
            rs=koneksi.SelectSQL(st);
            rs.last();
        }catch (Exception ee){
                // Both ppn and dpp are added together, keyed only on ppn being missing, so a table
                // that already has ppn gets neither.
                st="ALTER TABLE laprekapjual ADD  ppn DOUBLE NOT NULL DEFAULT 0";
                koneksi.RunSQL(st);
                st="ALTER TABLE laprekapjual ADD  dpp DOUBLE NOT NULL DEFAULT 0";
                koneksi.RunSQL(st);                
        }                
        
        // First lookup is against usersin by name and password. last() followed by getRow() yields
        // the row count, with 0 when no row matches.
        st="SELECT * FROM usersin WHERE nama='"+sqlEscape(tuser.getText())+"' AND pass='"+sqlEscape(tpass.getText())+"'";
        rs=koneksi.SelectSQL(st);
        try {
            rs.last();
            int jumlah=rs.getRow();
            if (jumlah==0){
                // Fallback lookup treats a sales id with its pass as a login; jumlah is
                // overwritten with this count.
                st="SELECT idsales FROM sales WHERE idsales='"+sqlEscape(tuser.getText())+"' AND pass='"+sqlEscape(tpass.getText())+"'";
                rs=koneksi.SelectSQL(st);
                rs.last();
                jumlah=rs.getRow();
                if (jumlah==0){
                    JOptionPane.showMessageDialog(new JFrame(),"User atau Password Salah !");
                    return;
                } else {
                    // For a sales login, any existing hakuser rows for that name are deleted and
                    // four fixed rights are inserted with stathak 1, so repeated logins do not
                    // duplicate them.
                    st="DELETE FROM hakuser WHERE namauser='"+sqlEscape(tuser.getText())+"'";
                    koneksi.RunSQL(st);
                    st="INSERT INTO hakuser (idhak,stathak,namauser) VALUES ('csta',1,'"+sqlEscape(tuser.getText())+"')";
                    koneksi.RunSQL(st);
                    st="INSERT INTO hakuser (idhak,stathak,namauser) VALUES ('cstj',1,'"+sqlEscape(tuser.getText())+"')";
                    koneksi.RunSQL(st);
                    st="INSERT INTO hakuser (idhak,stathak,namauser) VALUES ('csla',1,'"+sqlEscape(tuser.getText())+"')";
                    koneksi.RunSQL(st);
                    st="INSERT INTO hakuser (idhak,stathak,namauser) VALUES ('cslj',1,'"+sqlEscape(tuser.getText())+"')";
                    koneksi.RunSQL(st);
                }
            }
            // jumlah is positive only if one of the two lookups matched; CanLogin then decides
            // whether the trial or registration allows entry.
            if(jumlah>0){
                if(CanLogin()){
                    MDIForm MDI=new MDIForm();
                    MDI.setVisible(true);
                    // NAMAOPERATOR is assigned before UpdateMenu is called, so that call sees the
                    // logged-in name.
                    MDI.NAMAOPERATOR=tuser.getText();
                    MDI.UpdateMenu();
                } else {
                    JOptionPane.showMessageDialog(new JFrame(),"System Expired, Please Register Software");
                    return;
                }
            } else {
                JOptionPane.showMessageDialog(new JFrame(),"User atau Password Salah !");
                return;
            }
        }catch(Exception e){
            // The failed query was already reported; the SQL (with the password) is not shown and
            // the login window stays open.
            JOptionPane.showMessageDialog(new JFrame(),"Login gagal : "+e.getMessage());
            return;
        }
        // Reached only after a successful login. dispose() fires windowClosed, which runs
        // formWindowClosed.
        this.dispose();
        
    }//GEN-LAST:event_jButton1ActionPerformed

    private void RegisterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RegisterActionPerformed
        FRRegister ftambahcus=new FRRegister();
        ftambahcus.setVisible(true);        
    }//GEN-LAST:event_RegisterActionPerformed

    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        // BUTTON3 is the right mouse button; the register popup appears only while the install is
        // unregistered.
        if (evt.getButton()==MouseEvent.BUTTON3){
            if(showReg()){
                jPopupMenu1.show(evt.getComponent(),evt.getX(),evt.getY());
            }
        }
    }//GEN-LAST:event_formMouseClicked

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        try {
            // finalize is called directly on both helpers when this window closes. Any Throwable
            // is logged at SEVERE rather than propagated.
            koneksi.finalize();
            gf.finalize();
        } catch (Throwable ex) {
            Logger.getLogger(FRLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_formWindowClosed

    private void tuserKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tuserKeyPressed
        // Only Enter is handled; other keys reach the field normally.
        if (evt.getKeyCode()==KeyEvent.VK_ENTER){
            tpass.requestFocus();
        }
    }//GEN-LAST:event_tuserKeyPressed

    private void jregisterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jregisterActionPerformed
        FRRegister ftambahcus=new FRRegister();
        ftambahcus.setVisible(true);        
    }//GEN-LAST:event_jregisterActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // The form is built and shown on the event dispatch thread via invokeLater.
            public void run() {
                new FRLogin().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem Register;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JButton jregister;
    private javax.swing.JPasswordField tpass;
    private javax.swing.JTextField tuser;
    // End of variables declaration//GEN-END:variables
}
