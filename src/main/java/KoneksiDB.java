/*
 * Reads a dbsetting.txt file from the directory that holds the running classes or jar, and takes
 * the server, user, password and database name out of it. The last three are decoded with dekrip,
 * then a MySQL connection and one shared Statement are opened. The constructor does all of this
 * and ends the program with an error dialog when the file is missing or the connection fails, so
 * the other methods can rely on con and stmt being set. Queries and updates go through SelectSQL,
 * RunSQL and InsertGambarProduk, which show SQL errors in a dialog instead of throwing them.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class KoneksiDB {
  public Connection con = null;
  public Statement stmt = null;
  private String IPServer,DBName,UserName,Password;

  /**
   * Encodes by adding 5 to the first char and replacing every later char with the sum of itself
   * and the previous original char; for "AB" that gives 'F' then (char)(65+66). Empty input
   * returns empty.
   */
  String enkrip(String isi){
    String hasil="";
    int panjang=isi.length();
    if (panjang==0) return "";
    int tmp=isi.charAt(0);
    hasil=String.valueOf((char)(tmp+5));
    for(int i=1;i<panjang;i++){
       tmp=isi.charAt(i-1)+isi.charAt(i);
       hasil+=(char)tmp;
    }
    return hasil;
  }

  // reverses enkrip: each char minus the previously decoded char
  String dekrip(String isi){
    String hasil="";
    int panjang=isi.length();
    if (panjang==0) return "";
    int tmp=isi.charAt(0);
    hasil=String.valueOf((char)(tmp-5));
    char last=(char)(tmp-5);
    for(int i=1;i<panjang;i++){
       // Subtracting the previously decoded char undoes the pairwise sum, so the previous plain
       // char has to be kept in last rather than read again from the input.
       tmp=isi.charAt(i)-last;
       last=(char)tmp;
       hasil+=(char)tmp;
    }
    return hasil;
  }

  /**
   * Returns the text between "dbname=" and the last ';' in the whole content, so the dbname entry
   * must come last; for "...;dbname=abc;" it returns "abc". Returns an empty string when either
   * marker is missing or they are out of order.
   */
  String getDBName(String isi){
    int index=isi.indexOf("dbname=");
    if (index==-1) return "";
    int index2=isi.lastIndexOf(";");
    if (index2==-1) return "";
    if (index2<index+7) return "";
    return isi.substring(index+7,index2);
  }

  /**
   * Joins all lines with their line ends dropped, so entries on separate lines still form one
   * string split only by their ';'. A read error prints a message and returns what was read so
   * far, usually empty, which the constructor treats as a missing file.
   */
  public String getIsiFile(String namafile){
   String isi="";
   try{
       FileInputStream fl = new FileInputStream(namafile);
       BufferedInputStream bis=new BufferedInputStream(fl);
       DataInputStream ds=new DataInputStream(bis);
       while (ds.available() != 0){
           isi+=ds.readLine();
       }
       ds.close();
   }catch(Exception e){
     System.out.println("Error Open File !");
   }
   return isi;
  }

  String getIPServer(String isi){
    int index=isi.indexOf("ipserver=");
    if (index==-1) return "";
    int index2=isi.indexOf("user");
    if (index2==-1) return "";
    if (index2<index+9) return "";
    String tmp=isi.substring(index+9,index2);
    index2=tmp.lastIndexOf(";");
    if (index2==-1) return "";
    return tmp.substring(0,index2);
  }

  /**
   * Works the same way as getIPServer but stops at the first "pass"; the result is still encoded
   * and the constructor passes it through dekrip.
   */
  String getUserName(String isi){
    int index=isi.indexOf("user=");
    if (index==-1) return "";
    int index2=isi.indexOf("pass");
    if (index2==-1) return "";
    if (index2<index+5) return "";
    String tmp=isi.substring(index+5,index2);
    index2=tmp.lastIndexOf(";");
    if (index2==-1) return "";
    return tmp.substring(0,index2);
  }

  /**
   * Stops at the first "dbname", so the password entry must come before it and its encoded value
   * must not contain that word.
   */
  String getPass(String isi){
    int index=isi.indexOf("pass=");
    if (index==-1) return "";
    int index2=isi.indexOf("dbname");
    if (index2==-1) return "";
    if (index2<index+5) return "";
    String tmp=isi.substring(index+5,index2);
    index2=tmp.lastIndexOf(";");
    if (index2==-1) return "";
    return tmp.substring(0,index2);
  }

   public KoneksiDB(){
        try{
            Class.forName("org.gjt.mm.mysql.Driver");
         } catch (ClassNotFoundException e) {
            System.err.println("Error loading driver: " + e.getMessage());
         }
         // The code source location is the jar file or the class directory; only the part up to
         // its last '/' is kept, so the settings file is looked for beside the jar or inside the
         // class directory.
         URL lokasi=this.getClass().getProtectionDomain().getCodeSource().getLocation();
         String lok=String.valueOf(lokasi);
         // Percent escapes in the path are decoded; a '+' stays a '+'.
         lok=java.net.URLDecoder.decode(lok.replace("+", "%2B"), java.nio.charset.StandardCharsets.UTF_8);
         int lastslash=lok.lastIndexOf("/");
         if (lastslash==-1){
             JOptionPane.showMessageDialog(new JFrame(),"File dbsetting.txt tidak ditemukan","Konfirmasi",JOptionPane.ERROR_MESSAGE);
             System.exit(0);

         }
         int idxfile=lok.indexOf("file:/");
         if (idxfile==-1 || idxfile+6>lastslash+1){
             JOptionPane.showMessageDialog(new JFrame(),"File dbsetting.txt tidak ditemukan","Konfirmasi",JOptionPane.ERROR_MESSAGE);
             System.exit(0);
         }
         // Drops the first six chars, taken to be "file:/"; "file:/C:/app/x.jar" becomes
         // "C:/app/", while "file:/opt/app/x.jar" becomes "opt/app/" and gets its leading slash
         // back on the next line.
         String tmp=lok.substring(6,lastslash+1);
         if (tmp.indexOf(":")==-1) tmp="/"+tmp;
         System.out.println(tmp);
         String isi=this.getIsiFile(tmp+"dbsetting.txt");

         if(isi.compareTo("")==0){
             JOptionPane.showMessageDialog(new JFrame(),"File dbsetting.txt tidak ditemukan di "+tmp,"Konfirmasi",JOptionPane.ERROR_MESSAGE);
             System.exit(0);
         }
         // The order in the file matters: ipserver, user, pass and dbname each end in ';', and
         // each getter relies on the next key coming after its own.
         String ipserver=this.getIPServer(isi);
         String username=this.dekrip(this.getUserName(isi));
         String pass=this.dekrip(this.getPass(isi));
         String dbname=this.dekrip(this.getDBName(isi));
         IPServer=ipserver;
         DBName=dbname;
         Password=pass;
         UserName=username;
        
         try {
            con = DriverManager.getConnection(
                    "jdbc:mysql://" + ipserver + "/" + dbname,
                    username, pass);
            stmt = con.createStatement();
         } catch (SQLException e) {
            JOptionPane.showMessageDialog(new JFrame(),"Tidak Dapat Koneksi ke Server ! Harap Cek Setting Koneksi ","Konfirmasi",JOptionPane.ERROR_MESSAGE);
            System.exit(0);
         }
  }


  public Connection getConection(){
      return con;
  }
 
 public String getIPSERVER(){
     return IPServer;
 }
 public String getDBNAME(){
     return DBName;
 }
 public String getUSERNAME(){
     return UserName;
 }
 public String getPASSWORD(){
     return Password;
 }

  /**
   * With isInsert true the row is added as (idproduk, gambar) in table column order; otherwise the
   * existing row with that id gets the new image, and the id is bound to both the SET and the
   * WHERE placeholders.
   */
  public void InsertGambarProduk(byte[] buffer,String idproduk,boolean isInsert){
   String st="INSERT INTO produkpic VALUES (?,?)";
   if (!isInsert) st="UPDATE produkpic SET idproduk=?,gambar=? WHERE idproduk=?";
   PreparedStatement ps=null;
   try {
    ps = con.prepareStatement(st);
    ps.setString(1, idproduk);
    ps.setBytes(2, buffer);
    if (!isInsert) ps.setString(3, idproduk);
    ps.executeUpdate();
    // In auto-commit mode the update is already saved, and the driver refuses commit().
    if (!con.getAutoCommit()) con.commit();
    ps.close();
  } catch (Exception ee) {
      System.err.println("Error SQL: " + ee.getMessage());
      JOptionPane.showMessageDialog(new JFrame(),"Error Command : " + ee.getMessage(),"Warning",JOptionPane.INFORMATION_MESSAGE);
      try {
    if (ps!=null) ps.close() ;
  } catch (SQLException ex) {
  }
  }
       }

  /**
   * Runs on the shared stmt, and a JDBC Statement keeps only one open ResultSet, so another
   * SelectSQL or RunSQL call closes a result set the caller is still reading. Returns null after
   * an error.
   */
  public ResultSet SelectSQL(String stsql){
      ResultSet rs=null;
      try{
        rs = stmt.executeQuery(stsql);
      }catch(SQLException e){
          System.err.println("Error SQL: " + e.getMessage());
          JOptionPane.showMessageDialog(new JFrame(),"Error SELECT : " + e.getMessage(),"Warning",JOptionPane.INFORMATION_MESSAGE);
      }
      return rs;
  }

  /**
   * Errors are shown and then swallowed, so callers cannot tell whether the statement ran.
   */
  public void RunSQL(String stsql){
      try{
        stmt.executeUpdate(stsql);
      }catch(SQLException e){
          System.err.println("Error SQL: " + e.getMessage());
          JOptionPane.showMessageDialog(new JFrame(),"Error Command : " + e.getMessage(),"Warning",JOptionPane.INFORMATION_MESSAGE);
      }
  }

  
   /**
    * Accepts null so that callers can pass the result of a failed SelectSQL.
    */
   public void closeSQL(ResultSet rs){
      if (rs!=null){
         try{
            rs.close();
         }catch(SQLException e){
             System.err.println("Error SQL: " + e.getMessage());
          }
      }
   }



    /**
     * Only the shared Statement is closed here; the connection is left to the caller, as
     * RugiLabaClass does.
     */
    protected void finalize() throws Throwable {
        if (stmt!=null){
           try{
              stmt.close();
           }catch(SQLException e){
              System.err.println("Error SQL: " + e.getMessage());
           }
        }
    }


}
