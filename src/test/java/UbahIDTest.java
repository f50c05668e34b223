/*
 * Drives the customer and product ID-change screens end to end against the database. Each test
 * seeds customers UJIC1 and UJIC2 and products UJIP1 and UJIP2, with history rows pointing only at
 * UJIC1 and UJIP1, then logs in as admin and acts through the forms' private fields via Uji. The
 * texts of the dialogs that appear collect in Uji.pesan and are compared in order. The rows are
 * then read back to check what moved and what stayed.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UbahIDTest {

    /**
     * Main window from the login in siapkan; bersih disposes it together with every frame on its
     * desktop.
     */
    MDIForm mdi;

    @Before
    public void siapkan() {
        // Leftovers of an earlier, possibly failed run are removed first, so the inserts below do
        // not collide with existing UJI rows.
        Uji.bersihkan();
        Uji.sql("INSERT INTO customer VALUES ('UJIC1','Pelanggan Uji',''),('UJIC2','Pelanggan Lain','')");
        Uji.sql("INSERT INTO produk VALUES ('UJIP1','Servis Uji','UJIKAT','unit','',1,0),('UJIP2','Servis Lain','UJIKAT','unit','',1,0)");
        // UJIC2 and UJIP2 get no history rows; they exist so that a rename onto an ID already
        // taken can be tried.
        Uji.sql("INSERT INTO penjualanproduk (nonota,tanggal,waktu,idcustomer,idproduk,operator,tgljatuhtempo) VALUES ('UJIN1',CURDATE(),'10:00','UJIC1','UJIP1','admin',CURDATE())");
        Uji.sql("INSERT INTO bayarhutangc (nonota,tanggal,waktu,idcustomer,jumlah,operator) VALUES ('UJIN1',CURDATE(),'10:00','UJIC1',1000,'admin')");
        Uji.sql("INSERT INTO hargaproduk (idproduk,prioritas) VALUES ('UJIP1',1)");
        Uji.sql("INSERT INTO grouphargaproduk (kodegroup,idproduk,prioritas) VALUES ('UJIG','UJIP1',1)");
        Uji.sql("INSERT INTO pembelianproduk (tanggal,idproduk) VALUES (CURDATE(),'UJIP1')");
        Uji.sql("INSERT INTO penjualansales (tanggal,nonota,idcustomer,idproduk) VALUES (CURDATE(),'UJIS1','UJIC1','UJIP1')");
        // These two tables get only the product column, which is all the rename needs to reach.
        for (String t : new String[]{"pengambilansales", "returproduksales"}) {
            Uji.sql("INSERT INTO " + t + " (idproduk) VALUES ('UJIP1')");
        }
        mdi = Uji.login("admin", "admin");
    }

    @After
    public void bersih() {
        // Windows are closed before the rows are removed, and bersihkan also empties pesan and
        // jawaban so no message reaches the next test.
        Uji.tutup(mdi);
        Uji.bersihkan();
    }

    /**
     * Makes one rename attempt in a user's order: type the old ID, press Shift in that field so
     * the form looks it up, type the new ID, then press save. Any dialog this raises is answered
     * by Uji and recorded in pesan.
     */
    static void ubah(Object f, String lama, String baru) {
        Uji.ketik(f, "tid", lama);
        Uji.tekan(f, "tid", KeyEvent.VK_SHIFT);
        Uji.ketik(f, "tidbaru", baru);
        Uji.klik(f, "jButton1");
    }

    @Test
    public void ubahIDCustomerMembawaRiwayatnya() {
        FRUbahIDCustomer f = Uji.buka(mdi, "mnuUbahCustomer", FRUbahIDCustomer.class);
        // Typed in lower case, yet the lookup still finds UJIC1 and fills the name label.
        Uji.ketik(f, "tid", "ujic1");
        Uji.tekan(f, "tid", KeyEvent.VK_SHIFT);
        assertEquals("Pelanggan Uji", ((JLabel) Uji.field(f, "lnama")).getText());
        // filled from outside, as the lists do, the name follows too
        Uji.edt(() -> f.setIDText("UJIC2"));
        assertEquals("Pelanggan Lain", ((JLabel) Uji.field(f, "lnama")).getText());
        ubah(f, "UJIC1", "UJIC9");
        // The success text, trailing space included, is the only message, since siapkan emptied
        // pesan.
        assertEquals("[Data Tersimpan ]", Uji.pesan.toString());
        // Selected by name, so a second row left under the old ID would show up here as an extra
        // entry.
        assertEquals("[UJIC9|Pelanggan Uji]", Uji.baris("SELECT idcustomer,nama FROM customer WHERE nama='Pelanggan Uji'").toString());
        assertEquals("[UJIC9]", Uji.baris("SELECT idcustomer FROM penjualanproduk WHERE nonota='UJIN1'").toString());
        assertEquals("[UJIC9]", Uji.baris("SELECT idcustomer FROM bayarhutangc WHERE nonota='UJIN1'").toString());
        // After the save, the old-ID field is left empty.
        assertEquals("", PenjualanTest.teks(f, "tid"));
    }

    @Test
    public void ubahIDProdukMembawaRiwayatnya() {
        FRUbahIDProduk f = Uji.buka(mdi, "mnuUbahProduk", FRUbahIDProduk.class);
        ubah(f, "UJIP1", "UJIP9");
        assertEquals("[Data Tersimpan ]", Uji.pesan.toString());
        // Each table holds exactly one seeded UJIP1 row, so a single UJIP9 result per table means
        // the row was renamed and no UJIP1 row is left.
        for (String t : new String[]{"produk", "hargaproduk", "grouphargaproduk", "pembelianproduk", "penjualanproduk",
            "penjualansales", "pengambilansales", "returproduksales"}) {
            assertEquals(t, "[UJIP9]", Uji.baris("SELECT idproduk FROM " + t + " WHERE idproduk IN ('UJIP1','UJIP9')").toString());
        }
    }

    @Test
    public void kosongTidakTerdaftarAtauSudahDipakaiDitolak() {
        FRUbahIDCustomer c = Uji.buka(mdi, "mnuUbahCustomer", FRUbahIDCustomer.class);
        // Five rejected attempts per form, in this order: empty old ID, unknown old ID, new ID
        // already taken, the taken ID with spaces around it, and a blank new ID; pesan must hold
        // one message for each attempt, in the same order.
        ubah(c, "", "UJIC9");
        ubah(c, "UJICX", "UJIC9");
        ubah(c, "UJIC1", "UJIC2");
        // the new ID is checked as it is written: trimmed, and not blank
        ubah(c, "UJIC1", " UJIC2 ");
        ubah(c, "UJIC1", " ");
        FRUbahIDProduk p = Uji.buka(mdi, "mnuUbahProduk", FRUbahIDProduk.class);
        ubah(p, "", "UJIP9");
        ubah(p, "UJIPX", "UJIP9");
        ubah(p, "UJIP1", "UJIP2");
        ubah(p, "UJIP1", " UJIP2");
        ubah(p, "UJIP1", "");
        assertEquals("[ID Customer Belum diisi, IDCustomer tidak terdaftar, ID Customer sudah digunakan sebelumnya , "
                + "ID Customer sudah digunakan sebelumnya , ID Customer Baru Belum diisi, "
                + "ID Produk Belum diisi, IDProduk tidak terdaftar, ID Produk sudah digunakan sebelumnya , "
                + "ID Produk sudah digunakan sebelumnya , ID Produk Baru Belum diisi]", Uji.pesan.toString());
        // Nothing moved: the sale and payment rows still name UJIC1, and both customers and both
        // products keep their IDs.
        assertEquals("[UJIC1, UJIC1]", Uji.baris("SELECT idcustomer FROM penjualanproduk WHERE nonota='UJIN1' "
                + "UNION ALL SELECT idcustomer FROM bayarhutangc WHERE nonota='UJIN1'").toString());
        assertEquals("[UJIC1, UJIC2]", Uji.baris("SELECT idcustomer FROM customer WHERE idcustomer LIKE 'UJI%' ORDER BY 1").toString());
        assertEquals("[UJIP1, UJIP2]", Uji.baris("SELECT idproduk FROM produk WHERE idproduk LIKE 'UJI%' ORDER BY 1").toString());
        // Six rows, one from each table in this union; pengambilansales is not queried here, so
        // its row is not counted.
        assertEquals(6, Uji.baris("SELECT idproduk FROM pembelianproduk WHERE idproduk='UJIP1' UNION ALL SELECT idproduk FROM hargaproduk WHERE idproduk='UJIP1' "
                + "UNION ALL SELECT idproduk FROM penjualanproduk WHERE idproduk='UJIP1' UNION ALL SELECT idproduk FROM penjualansales WHERE idproduk='UJIP1' "
                + "UNION ALL SELECT idproduk FROM returproduksales WHERE idproduk='UJIP1' UNION ALL SELECT idproduk FROM grouphargaproduk WHERE idproduk='UJIP1'").size());
    }
}
