/*
 * Renames a product's ID across every table listed in the save handler, from a small internal
 * frame. The old ID goes into tid, and each key release or property change on it shows the name
 * from gf.getNamaProduk in lnama. Saving requires a filled old ID, a non-empty lnama and a
 * non-blank new ID. It then requires a successful query that finds no product already holding the
 * new ID. After that it rewrites idproduk in seven related tables and lastly in produk itself, and
 * clears the form. Both ID fields force their text to upper case through a document filter.
 */
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DocumentFilter;

public class FRUbahIDProduk extends JInternalFrame {
   private DateFormat TglFormat;
   
   public boolean isedit;
   
   /**
    * Database helper that runs the duplicate lookup and the eight updates.
    */
   KoneksiDB koneksi = new KoneksiDB();
   /**
    * Source of the product-name lookup; set in the constructor after the components have been
    * built.
    */
   GlobalFunction gf;
   
   NumberFormat moneyformat = NumberFormat.getNumberInstance();

   public FRUbahIDProduk(GlobalFunction mygf) {
        // The flags make the frame resizable, closable, maximizable and iconifiable;
        // initComponents later replaces the title.
        super("Document testing",true,true,true,true);
        initComponents();
        gf = mygf;
        isedit = false;
        
        // Clears the placeholder text in lnama; leaving it there would let the empty-name check
        // pass with no product looked up.
        makeblank();
    }

   /**
    * Resets both ID fields and the name label; it is called from the constructor and after each
    * completed rename.
    */
   private void makeblank() {
       tid.setText("");
       lnama.setText("");
       tidbaru.setText("");
   }
   
   public void setIDText(String id) {
       // A changed value fires a property change on tid, which fills lnama through
       // tidPropertyChange.
       tid.setValue(id);
   }

   // Escapes a value for use inside a single-quoted SQL literal
   private static String escapeSql(String value) {
       // Doubles each backslash, then each single quote: ab'c becomes ab''c and a\b becomes a\\b.
       return value.replace("\\", "\\\\").replace("'", "''");
   }

   /**
    * Creates the labels, buttons and two upper-casing ID fields, hooks up the listeners and lays
    * them out with GroupLayout.
    */
   private void initComponents() {

      jLabel1 = new JLabel();
      jLabel2 = new JLabel();
      lnama = new JLabel();
      jButton1 = new JButton();
      jButton2 = new JButton();
      // Every field gets a separate formatter, and so a separate filter.
      tid = new JFormattedTextField(new FRUbahIDProduk.UpperCaseFormatter());
      jLabel3 = new JLabel();
      tidbaru = new JFormattedTextField(new FRUbahIDProduk.UpperCaseFormatter());

      setTitle("Ubah ID Produk");

      jLabel1.setFont(new Font("Arial", 0, 12)); // NOI18N
      jLabel1.setText("ID Produk Lama");

      jLabel2.setFont(new Font("Arial", 0, 12)); // NOI18N
      jLabel2.setText("Nama Sales");

      lnama.setFont(new Font("Arial", 0, 12)); // NOI18N
      // Placeholder only; makeblank empties it before the frame is used.
      lnama.setText("Kota");

      jButton1.setFont(new Font("Arial", 0, 12)); // NOI18N
      jButton1.setText("Simpan");
      jButton1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jButton1ActionPerformed(evt);
         }
      });

      jButton2.setFont(new Font("Arial", 0, 12)); // NOI18N
      jButton2.setText("Tutup");
      jButton2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jButton2ActionPerformed(evt);
         }
      });

      tid.setFont(new Font("Arial", 0, 12)); // NOI18N
      // No property name is given, so every bound property change on tid, not only its value,
      // triggers a name lookup.
      tid.addPropertyChangeListener(new PropertyChangeListener() {
         public void propertyChange(PropertyChangeEvent evt) {
            tidPropertyChange(evt);
         }
      });
      // keyPressed does nothing; keyReleased fires after the character is in the field, so the
      // lookup sees the updated text.
      tid.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent evt) {
            tidKeyPressed(evt);
         }

         public void keyReleased(KeyEvent evt) {
            tidKeyReleased(evt);
         }
      });

      jLabel3.setFont(new Font("Arial", 0, 12)); // NOI18N
      jLabel3.setText("ID Produk Baru");

      tidbaru.setFont(new Font("Arial", 0, 12)); // NOI18N

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // Two horizontal bands: a labels column at 26 pixels, then after 21 pixels a column with
      // both 133 pixel fields and the name; below them the save button at 40 pixels, a stretchable
      // gap, the close button and a fixed 350 pixel gap on the right.
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
                   .addGap(26, 26, 26)
                   .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                             .addComponent(jLabel1)
                             .addComponent(jLabel2)
                             .addComponent(jLabel3))
                   .addGap(21, 21, 21)
                   .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                             .addComponent(tidbaru, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                             .addComponent(lnama)
                             .addComponent(tid, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
                   .addContainerGap(61, Short.MAX_VALUE))
         .addGroup(layout.createSequentialGroup()
                   .addGap(40, 40, 40)
                   .addComponent(jButton1)
                   .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                   .addComponent(jButton2)
                   .addGap(350, 350, 350))
         );
      // Rows: old ID, name, new ID, then after 18 pixels the buttons, all baseline-aligned.
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
                   .addContainerGap()
                   .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                             .addComponent(jLabel1)
                             .addComponent(tid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                   .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                   .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                             .addComponent(jLabel2)
                             .addComponent(lnama))
                   .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                   .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                             .addComponent(tidbaru, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                             .addComponent(jLabel3))
                   .addGap(18, 18, 18)
                   .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                             .addComponent(jButton2)
                             .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                   .addContainerGap(39, Short.MAX_VALUE))
         );

      pack();
   }

    /**
     * Validates in order (old ID present, name found, new ID not blank, new ID unused), and
     * returns with a message at the first failure, before any update is issued.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
          // Only an exactly empty string gives 0, so spaces in the old ID pass; the old ID is
          // never trimmed.
          int i = tid.getText().compareTo("");
          if (i == 0) {
              JOptionPane.showMessageDialog(new JFrame(), "ID Produk Belum diisi", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
              return;
          }

          // An empty lnama signals that no name was found for the old ID, and the rename is
          // refused.
          i = lnama.getText().compareTo("");
          if (i == 0) {
              JOptionPane.showMessageDialog(new JFrame(), "IDProduk tidak terdaftar", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
              return;
          }

          // The new ID is written trimmed, so a blank one would rename the product to an empty ID.
          i = tidbaru.getText().trim().compareTo("");
          if (i == 0) {
              JOptionPane.showMessageDialog(new JFrame(), "ID Produk Baru Belum diisi", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
              return;
          }
          
          // Look for a product that already uses the new ID before any table is touched, so two
          // products cannot end up sharing an ID. It looks for the trimmed ID, the one the updates
          // below write.
          String st = "SELECT namaproduk FROM produk WHERE idproduk='" + escapeSql(tidbaru.getText().trim()) + "'";
          ResultSet rs = koneksi.SelectSQL(st);
          try {
              // After last, getRow is 0 when the result has no rows; any positive row number means
              // the new ID is taken.
              rs.last();
              if (rs.getRow()>0) {
                  JOptionPane.showMessageDialog(new JFrame(), "ID Produk sudah digunakan sebelumnya ", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
                  return;
              }
          }
          catch (Exception e) {
              // Without the check nothing is renamed (a failed query gives a null result set).
              JOptionPane.showMessageDialog(new JFrame(), "Gagal memeriksa ID Produk Baru, data tidak disimpan", "Konfirmasi", JOptionPane.ERROR_MESSAGE);
              return;
          }
       
       // The old ID is matched exactly as typed while the new one is trimmed, so entering " P10 "
       // stores 'P10'; the price-group table is updated first.
       st = "UPDATE grouphargaproduk set idproduk='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idproduk='" + escapeSql(tid.getText()) + "'";
       // Each statement is run by its own RunSQL call and no result is checked here.
       koneksi.RunSQL(st);
       
       // Product prices follow the price groups.
       st = "UPDATE hargaproduk set idproduk='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idproduk='" + escapeSql(tid.getText()) + "'";
       koneksi.RunSQL(st);       
       
       // Purchase rows follow.
       st = "UPDATE pembelianproduk set idproduk='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idproduk='" + escapeSql(tid.getText()) + "'";
       koneksi.RunSQL(st);       
       
       // Rows in pengambilansales follow.
       st = "UPDATE pengambilansales set idproduk='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idproduk='" + escapeSql(tid.getText()) + "'";
       koneksi.RunSQL(st);       
       
       // Then the sales rows in penjualanproduk.
       st = "UPDATE penjualanproduk set idproduk='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idproduk='" + escapeSql(tid.getText()) + "'";
       koneksi.RunSQL(st);       

       // Then the rows in penjualansales.
       st = "UPDATE penjualansales set idproduk='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idproduk='" + escapeSql(tid.getText()) + "'";
       koneksi.RunSQL(st);       

       // Then the sales return rows.
       st = "UPDATE returproduksales set idproduk='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idproduk='" + escapeSql(tid.getText()) + "'";
       koneksi.RunSQL(st);
       
       // The produk row itself is renamed last, after all seven tables that refer to the ID.
       st = "UPDATE produk set idproduk='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idproduk='" + escapeSql(tid.getText()) + "'";
       koneksi.RunSQL(st);
              
       JOptionPane.showMessageDialog(new JFrame(), "Data Tersimpan ", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
              
       // Clearing lnama forces a new lookup before another rename can pass the checks.
       makeblank();
    }

   private void jButton2ActionPerformed(ActionEvent evt) {
       // Closes the frame without saving anything.
       dispose();
   }

   private void tidPropertyChange(PropertyChangeEvent evt) {
       // Runs for any tid property change, such as the value set by setIDText.
       lnama.setText(gf.getNamaProduk(tid.getText()));
   }

   private void tidKeyPressed(KeyEvent evt) {
   }

   private void tidKeyReleased(KeyEvent evt) {
       // Refreshes the name after each key; typing P10 looks up P, P1 and P10 in turn.
       lnama.setText(gf.getNamaProduk(tid.getText()));
   }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The queued task has an empty body, so running this class on its own shows nothing.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
            }
        });
    }
    
    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    /**
     * Shows the looked-up product name; save reads its empty text as an unknown ID.
     */
    private javax.swing.JLabel lnama;
    /**
     * Old product ID; its text is upper-cased as it is entered.
     */
    private javax.swing.JFormattedTextField tid;
    /**
     * New product ID; upper-cased as it is entered and trimmed before it is checked and written.
     */
    private javax.swing.JFormattedTextField tidbaru;
    // End of variables declaration
    
    
    private static final class UpperCaseFormatter extends DefaultFormatter {

        /**
         * The formatter puts this filter on the field's document when it is installed, so all
         * later edits pass through it.
         */
        @Override
        protected DocumentFilter getDocumentFilter() {
            return new UpperCaseFilter();
        }

    }

    /**
     * Upper-cases incoming text while leaving removals untouched.
     */
    private static final class UpperCaseFilter extends DocumentFilter {
         @Override
        public void insertString(DocumentFilter.FilterBypass fb,
                int offset, String string, AttributeSet attr)
                throws BadLocationException {

            // Inserted text such as p10 is stored as P10.
            super.insertString(fb, offset, string.toUpperCase(), attr);
        }
        @Override
        public void replace(DocumentFilter.FilterBypass fb,
                int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {

            // Pastes and typing over a selection arrive as replacements and are upper-cased the
            // same way.
            super.replace(fb, offset, length, text.toUpperCase(), attrs);
         }
      }    
}
