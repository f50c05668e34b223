/*
 * A top-level window that shows the server number from GlobalFunction in a read-only field and
 * takes the registration code typed beside it. Simpan inserts the server number and the trimmed
 * code as one row into jreg through gf's connection, then reports success and closes. On an SQL
 * error it shows the message and stays open. Tutup closes without storing anything.
 */
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Register Software: shows this installation's server number and stores the answer the user got
 * from the seller in jreg. Whether the answer is right is checked by FRLogin, not here.
 */
public class FRRegister extends javax.swing.JFrame {

    /**
     * A GlobalFunction of its own, created with this frame; both getServerNumber and the
     * connection used by Simpan come from it.
     */
    GlobalFunction gf = new GlobalFunction();

    public FRRegister() {
        initComponents();
        // The server number is filled in only here and tserver is not editable, so the value
        // Simpan stores is the one getServerNumber returned.
        tserver.setText(gf.getServerNumber());
        tjawab.setText("");
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        tserver = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        tjawab = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        // Closing by the title bar disposes this window, as Tutup does, rather than exiting the
        // JVM directly.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Register Software");
        setResizable(false);

        jLabel1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel1.setText("Server Number");

        tserver.setEditable(false);
        tserver.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N

        jLabel2.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel2.setText("Kode Register");

        tjawab.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N

        jButton1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jButton1.setText("Simpan");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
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
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jButton1))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(tserver, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(tjawab, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(jButton2))
                .addGap(20, 20, 20))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(tserver, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(tjawab, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
        // Centers the window on the screen; it comes after pack so the final size is known.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // try-with-resources closes the statement when the block ends, error or not, while the
        // connection belongs to gf.koneksi and stays open. The values are bound as parameters, so
        // quotes in the code are stored as typed.
        try (PreparedStatement ps = gf.koneksi.getConection().prepareStatement("INSERT INTO jreg (nama,jawab) VALUES (?,?)")) {
            ps.setString(1, tserver.getText());
            // Spaces around a pasted code are dropped; the server number is stored as shown.
            ps.setString(2, tjawab.getText().trim());
            // Each successful press adds another row, and nothing here checks for an earlier one.
            ps.executeUpdate();
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(new JFrame(), "Error Command : " + e.getMessage(), "Warning", JOptionPane.INFORMATION_MESSAGE);
            // Returning here skips the success message and keeps the window open, so the code can
            // be corrected and saved again.
            return;
        }
        // Only a successful insert reaches this message, after which the frame is disposed.
        JOptionPane.showMessageDialog(new JFrame(), "Data Tersimpan, silakan Login kembali", "Konfirmasi", JOptionPane.INFORMATION_MESSAGE);
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField tjawab;
    private javax.swing.JTextField tserver;
    // End of variables declaration//GEN-END:variables
}
