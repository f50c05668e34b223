/*
 * Renames a customer's ID in the database from a small internal frame. The user types the old ID
 * into tid, and on every key release or property change the name from gf.getNamaCustomer is shown
 * in lnama. Saving checks that the old ID is filled, that lnama is not empty and that the new ID
 * is not blank. It then queries the customer table for the new ID and stops if the query fails or
 * finds a row. Only then does it rewrite idcustomer in customer, penjualanproduk and bayarhutangc,
 * and clear the form. Both ID fields upper-case whatever text enters them.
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

public class FRUbahIDCustomer extends JInternalFrame {
   private DateFormat TglFormat;
   
   public boolean isedit;
   
   /**
    * Database helper that runs the duplicate-ID query and the three updates; each frame creates
    * its own.
    */
   KoneksiDB koneksi = new KoneksiDB();
   /**
    * Supplies the name lookup used by both tid listeners; it is assigned in the constructor only
    * after initComponents has run.
    */
   GlobalFunction gf;
   
   NumberFormat moneyformat = NumberFormat.getNumberInstance();

   public FRUbahIDCustomer(GlobalFunction mygf) {
        // The four flags make the frame resizable, closable, maximizable and iconifiable; the
        // title given here is replaced by setTitle in initComponents.
        super("Document testing",true,true,true,true);
        initComponents();
        gf = mygf;
        isedit = false;
        
        // Clears the placeholder text that initComponents put in lnama; otherwise the save check
        // on an empty lnama would pass before any ID was looked up.
        makeblank();
    }

   /**
    * Empties the old-ID field, the name label and the new-ID field; it runs once at construction
    * and again after each completed save.
    */
   private void makeblank() {
       tid.setText("");
       lnama.setText("");
       tidbaru.setText("");
   }
   
   public void setIDText(String id) {
       // Setting the value, rather than the text, fires a value property change on tid, so
       // tidPropertyChange looks up and shows the name for the given ID.
       tid.setValue(id);
   }

   // Escapes a value for use inside a single-quoted SQL literal
   private static String escapeSql(String value) {
       // Backslashes are doubled first and then each single quote is doubled, so O'B\X becomes
       // O''B\\X inside the quotes.
       return value.replace("\\", "\\\\").replace("'", "''");
   }

   /**
    * Builds two labelled ID fields, a name label and the save and close buttons, wires their
    * listeners and arranges everything with a GroupLayout.
    */
   private void initComponents() {

      jLabel1 = new JLabel();
      jLabel2 = new JLabel();
      lnama = new JLabel();
      jButton1 = new JButton();
      jButton2 = new JButton();
      // Each field gets its own formatter instance, and so its own upper-casing filter.
      tid = new JFormattedTextField(new UpperCaseFormatter());
      jLabel3 = new JLabel();
      tidbaru = new JFormattedTextField(new UpperCaseFormatter());

      setTitle("Ubah ID Customer");

      jLabel1.setFont(new Font("Arial", 0, 12)); // NOI18N
      jLabel1.setText("ID Customer Lama");

      jLabel2.setFont(new Font("Arial", 0, 12)); // NOI18N
      jLabel2.setText("Nama Customer");

      lnama.setFont(new Font("Arial", 0, 12)); // NOI18N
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
      // The listener is registered without a property name, so a change to any bound property of
      // tid triggers a name lookup.
      tid.addPropertyChangeListener(new PropertyChangeListener() {
         public void propertyChange(PropertyChangeEvent evt) {
            tidPropertyChange(evt);
         }
      });
      // Only key release does work; by then the typed character is already in the field, so the
      // lookup sees the current text.
      tid.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent evt) {
            tidKeyPressed(evt);
         }

         public void keyReleased(KeyEvent evt) {
            tidKeyReleased(evt);
         }
      });

      jLabel3.setFont(new Font("Arial", 0, 12)); // NOI18N
      jLabel3.setText("ID Customer Baru");

      tidbaru.setFont(new Font("Arial", 0, 12)); // NOI18N

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // Columns: the labels are indented 26 pixels with the save button 40 pixels in below them,
      // then a 21 pixel gap and a column holding the close button, the name and both fields, each
      // field fixed at 133 pixels wide.
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
                   .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                             .addGroup(layout.createSequentialGroup()
                                       .addGap(26, 26, 26)
                                       .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                 .addComponent(jLabel1)
                                                 .addComponent(jLabel2)
                                                 .addComponent(jLabel3)))
                             .addGroup(layout.createSequentialGroup()
                                       .addGap(40, 40, 40)
                                       .addComponent(jButton1)))
                   .addGap(21, 21, 21)
                   .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                             .addComponent(jButton2)
                             .addComponent(tidbaru, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                             .addComponent(lnama)
                             .addComponent(tid, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
                   .addContainerGap(39, Short.MAX_VALUE))
         );
      // Rows from top to bottom: old ID, name, new ID, then an 18 pixel gap before the button row,
      // each row aligned on baselines.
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
                   .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
         );

      pack();
   }

    /**
     * Checks run in a fixed order and each failure shows a message and returns before any SQL is
     * run: an empty old ID, then an empty name, then a blank new ID, then the duplicate lookup.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
          // compareTo returns 0 only for exactly empty text, so an old ID made of spaces passes;
          // unlike the new ID, it is not trimmed.
          int i = tid.getText().compareTo("");
          if (i == 0) {
              JOptionPane.showMessageDialog(new JFrame(), "ID Customer Belum diisi", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
              return;
          }

          // An empty lnama is taken to mean that the lookup for the old ID gave no name, so the
          // rename is refused.
          i = lnama.getText().compareTo("");
          if (i == 0) {
              JOptionPane.showMessageDialog(new JFrame(), "IDCustomer tidak terdaftar", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
              return;
          }

          // The new ID is written trimmed, so a blank one would rename the customer to an empty ID.
          i = tidbaru.getText().trim().compareTo("");
          if (i == 0) {
              JOptionPane.showMessageDialog(new JFrame(), "ID Customer Baru Belum diisi", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
              return;
          }
          
          // Before anything is changed, look for a customer that already holds the new ID, so the
          // rename cannot merge two customers under one ID. It looks for the trimmed ID, the one
          // the updates below write.
          String st = "SELECT nama FROM customer WHERE idcustomer='" + escapeSql(tidbaru.getText().trim()) + "'";
          ResultSet rs = koneksi.SelectSQL(st);
          try {
              // last moves to the final row, and getRow gives 0 when there is none; for example,
              // an ID already in use yields a row number of 1 or more and the save stops.
              rs.last();
              if (rs.getRow()>0) {
                  JOptionPane.showMessageDialog(new JFrame(), "ID Customer sudah digunakan sebelumnya ", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
                  return;
              }
          }
          catch (Exception e) {
              // Without the check nothing is renamed (a failed query gives a null result set).
              JOptionPane.showMessageDialog(new JFrame(), "Gagal memeriksa ID Customer Baru, data tidak disimpan", "Konfirmasi", JOptionPane.ERROR_MESSAGE);
              return;
          }
       
       // The new ID is written trimmed while the old one is matched exactly as typed, so an entry
       // of " C02 " becomes 'C02' in the database.
       st = "UPDATE customer set idcustomer='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idcustomer='" + escapeSql(tid.getText()) + "'";
       // Each update is a separate RunSQL call and its result is not checked here; the customer
       // row is renamed first, then the sales and payment rows that carry the same ID.
       koneksi.RunSQL(st);
       
       st = "UPDATE penjualanproduk set idcustomer='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idcustomer='" + escapeSql(tid.getText()) + "'";
       koneksi.RunSQL(st);       
              
       st = "UPDATE bayarhutangc set idcustomer='" + escapeSql(tidbaru.getText().trim()) + "' WHERE idcustomer='" + escapeSql(tid.getText()) + "'";
       koneksi.RunSQL(st);

       JOptionPane.showMessageDialog(new JFrame(), "Data Tersimpan ", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
              
       // Clearing the form, lnama included, means the next save must look up a name again before
       // it can pass the checks.
       makeblank();
    }

   private void jButton2ActionPerformed(ActionEvent evt) {
       // Only closes this internal frame; nothing is saved.
       dispose();
   }

   private void tidPropertyChange(PropertyChangeEvent evt) {
       // Runs on any tid property change, including the value set through setIDText.
       lnama.setText(gf.getNamaCustomer(tid.getText()));
   }

   private void tidKeyPressed(KeyEvent evt) {
   }

   private void tidKeyReleased(KeyEvent evt) {
       // Refreshes the name after each keystroke; typing C01 causes three lookups, one for each
       // prefix.
       lnama.setText(gf.getNamaCustomer(tid.getText()));
   }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The scheduled task has an empty body, so running this class directly opens no window.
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
     * Holds the looked-up customer name; save treats its empty text as an unknown ID.
     */
    private javax.swing.JLabel lnama;
    /**
     * Old customer ID, upper-cased on entry and used unescaped only for lookups through gf.
     */
    private javax.swing.JFormattedTextField tid;
    /**
     * New customer ID, upper-cased on entry and trimmed before it is checked and written.
     */
    private javax.swing.JFormattedTextField tidbaru;
    // End of variables declaration
    
    
    private static final class UpperCaseFormatter extends DefaultFormatter {

        /**
         * DefaultFormatter installs this filter on the field's document when the formatter is
         * installed, so every later edit goes through it.
         */
        @Override
        protected DocumentFilter getDocumentFilter() {
            return new UpperCaseFilter();
        }

    }

    /**
     * Upper-cases text on its way into the document; removals are passed through unchanged.
     */
    private static final class UpperCaseFilter extends DocumentFilter {
         @Override
        public void insertString(DocumentFilter.FilterBypass fb,
                int offset, String string, AttributeSet attr)
                throws BadLocationException {

            // Typed or inserted text such as c01 is stored as C01.
            super.insertString(fb, offset, string.toUpperCase(), attr);
        }
        @Override
        public void replace(DocumentFilter.FilterBypass fb,
                int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {

            // Covers pastes and typing over a selection, which reach the document as replacements.
            super.replace(fb, offset, length, text.toUpperCase(), attrs);
         }
      }    
}
