/*
 * Covers logging in and what follows from it. It checks that admin reaches every main screen and
 * loses a menu item when a right is switched off, and that a sales account gets only the sale
 * menus. It also checks the refusals: a wrong password, a failing login query that must not echo
 * the password, and the trial period counted from the oldest purchase. Product images stored
 * through KoneksiDB and the registration form are covered too. Windows opened by a test are
 * disposed afterwards together with the test data.
 */
import static org.junit.Assert.*;

import java.awt.Frame;

import javax.swing.JInternalFrame;

import org.junit.After;
import org.junit.Test;

public class LoginTest {

    @After
    public void bersih() {
        Uji.bersihkan();
        // Tests open MDIForm, FRLogin and FRRegister windows without closing them, so every frame
        // is disposed to keep one test's windows out of the next.
        for (Frame f : Frame.getFrames()) {
            Uji.edt(f::dispose);
        }
    }

    @Test
    public void operatorPertamaMembukaMenuUtamaDenganHaknya() {
        MDIForm mdi = Uji.login("admin", "admin");
        assertNotNull("main window", mdi);
        assertTrue("no error at login: " + Uji.pesan, Uji.pesan.isEmpty());
        // Pairs of menu item name and the class the item must open. The classes sit in the default
        // package, so getClass().getName() returns the bare name compared here.
        String[][] layar = {{"mnuJual", "FRTambahPenjualan"}, {"mnuListJual", "FRListPenjualanProduk"},
            {"mnuPakai", "FRTambahPemakaianBahan"}, {"mnuListPakai", "FRListPemakaianBahan"},
            {"mnuRekapJual", "FRLapRekapJual"}, {"mnuRugiLaba", "FRLapRugiLaba"},
            {"mnuUbahCustomer", "FRUbahIDCustomer"}, {"mnuUbahProduk", "FRUbahIDProduk"}};
        for (String[] l : layar) {
            assertTrue(l[0], Uji.menu(mdi, l[0]).isEnabled());
            JInternalFrame f = Uji.buka(mdi, l[0], JInternalFrame.class);
            assertEquals(l[1], f.getClass().getName());
            Uji.edt(f::dispose);
        }
        // a right taken away disables its item
        Uji.sql("UPDATE hakuser SET stathak=0 WHERE namauser='admin' AND idhak='clrl'");
        try {
            Uji.edt(mdi::UpdateMenu);
            assertFalse(Uji.menu(mdi, "mnuRugiLaba").isEnabled());
        } finally {
            Uji.sql("UPDATE hakuser SET stathak=1 WHERE namauser='admin' AND idhak='clrl'");
        }
    }

    @Test
    public void salesMasukDenganHakPenjualan() {
        // A row in sales is enough to log in. The operator name becomes the sales id, and only the
        // sale menus are enabled.
        Uji.sql("INSERT INTO sales (idsales,pass) VALUES ('UJISALES','rahasia')");
        MDIForm mdi = Uji.login("UJISALES", "rahasia");
        assertNotNull(mdi);
        assertEquals("UJISALES", mdi.NAMAOPERATOR);
        assertTrue(Uji.menu(mdi, "mnuJual").isEnabled());
        assertTrue(Uji.menu(mdi, "mnuListJual").isEnabled());
        assertFalse(Uji.menu(mdi, "mnuRugiLaba").isEnabled());
        assertFalse(Uji.menu(mdi, "mnuUbahProduk").isEnabled());
    }

    @Test
    public void passwordSalahDitolak() {
        assertNull(Uji.login("admin", "salah"));
        assertEquals("[User atau Password Salah !]", Uji.pesan.toString());
    }

    @Test
    public void loginYangGagalTidakMenampilkanPasswordDanTetapTerbuka() {
        // a missing table makes a login query fail
        Uji.sql("RENAME TABLE sales TO ujisales");
        try {
            // A one-element array lets the lambda hand the form it creates back to the test.
            FRLogin[] login = new FRLogin[1];
            Uji.edt(() -> {
                login[0] = new FRLogin();
                login[0].setVisible(true);
            });
            Uji.ketik(login[0], "tuser", "UJITAMU");
            Uji.ketik(login[0], "tpass", "rahasia");
            Uji.klik(login[0], "jButton1");
            // Checks three things: no recorded message contains the password, the last message
            // reports the failed login, and the window stays displayable so the user can try
            // again.
            assertFalse(Uji.pesan.toString(), Uji.pesan.toString().contains("rahasia"));
            assertTrue(Uji.pesan.toString(), Uji.pesan.get(Uji.pesan.size() - 1).startsWith("Login gagal"));
            assertTrue(login[0].isDisplayable());
        } finally {
            // Without the rename back, every later login would hit the missing table.
            Uji.sql("RENAME TABLE ujisales TO sales");
        }
    }

    @Test
    public void gambarProdukTersimpanDanKegagalannyaDiberitahukan() {
        Uji.db();
        KoneksiDB k = Uji.db;
        // With true the image is inserted, and with false the existing image of that product is
        // replaced. So {1,2} is overwritten by {3} and HEX reads "03".
        k.InsertGambarProduk(new byte[]{1, 2}, "UJIGBR", true);
        k.InsertGambarProduk(new byte[]{3}, "UJIGBR", false);
        assertTrue(Uji.pesan.toString(), Uji.pesan.isEmpty());
        assertEquals("[03]", Uji.baris("SELECT HEX(gambar) FROM produkpic WHERE idproduk='UJIGBR'").toString());
        // the same product a second time
        k.InsertGambarProduk(new byte[]{4}, "UJIGBR", true);
        assertEquals(1, Uji.pesan.size());
        assertTrue(Uji.pesan.get(0), Uji.pesan.get(0).startsWith("Error Command : Duplicate entry"));
    }

    @Test
    public void masaCobaHabisSetelah30Hari() {
        // A purchase 31 days old ends the trial. At exactly 30 days login still succeeds, so the
        // limit includes day 30.
        Uji.sql("INSERT INTO pembelianproduk (tanggal,idproduk,jumlah) VALUES (CURDATE() - INTERVAL 31 DAY,'UJIBELI',1)");
        assertNull(Uji.login("admin", "admin"));
        assertEquals("[System Expired, Please Register Software]", Uji.pesan.toString());
        // within 30 days it goes in
        Uji.sql("UPDATE pembelianproduk SET tanggal=CURDATE() - INTERVAL 30 DAY WHERE idproduk='UJIBELI'");
        assertNotNull(Uji.login("admin", "admin"));
    }

    @Test
    public void registerMenyimpanJawabanTanpaMenghitungnya() {
        FRLogin[] login = new FRLogin[1];
        Uji.edt(() -> login[0] = new FRLogin());
        assertTrue(((javax.swing.JButton) Uji.field(login[0], "jregister")).isVisible());
        Uji.klik(login[0], "jregister");
        FRRegister[] reg = new FRRegister[1];
        // The register window is not returned by the click, so it is found among the showing
        // frames.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof FRRegister && f.isShowing()) {
                reg[0] = (FRRegister) f;
            }
        }
        String server = ((javax.swing.JTextField) Uji.field(reg[0], "tserver")).getText();
        assertTrue(server.matches("\\d+"));
        Uji.ketik(reg[0], "tjawab", "UJIJAWAB");
        Uji.klik(reg[0], "jButton1");
        // The server value and the typed answer are stored as nama and jawab as they are, with no
        // check that the answer is right.
        assertEquals("[" + server + "|UJIJAWAB]", Uji.baris("SELECT nama,jawab FROM jreg WHERE jawab LIKE 'UJI%'").toString());
        // a wrong answer leaves the program unregistered: the trial still applies
        Uji.sql("INSERT INTO pembelianproduk (tanggal,idproduk,jumlah) VALUES (CURDATE() - INTERVAL 31 DAY,'UJIBELI',1)");
        // Since the stored answer is not accepted as a registration, the 31-day purchase still
        // blocks the login.
        assertNull(Uji.login("admin", "admin"));
    }
}
