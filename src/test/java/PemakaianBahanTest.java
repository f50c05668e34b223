/*
 * Exercises the material-usage entry form and its list. It covers adding lines by product id or
 * barcode with a live stock preview, refusing services and quantities above stock, and editing
 * rows after sorting. It also covers nota numbering, opening a saved nota read-only or for change,
 * keys with no row selected, and a product search limited to materials. Lines are typed through
 * PenjualanTest.tambah, and the stock of each material comes from the purchases seeded before each
 * test.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PemakaianBahanTest {

    MDIForm mdi;

    @Before
    public void siapkan() {
        Uji.bersihkan();
        // The sixth value is 1 for the service and 0 for the materials. The usage form refuses the
        // service as unregistered.
        Uji.sql("INSERT INTO produk VALUES ('UJIB1','Kabel Uji','UJIKAT','kg','',0,0),('UJIB2','Oli Uji','UJIKAT','ltr','UJIBC2',0,0),"
                + "('UJIJ1','Servis Uji','UJIKAT','unit','',1,0)");
        // Stock comes from these purchases: 10 kg of UJIB1 and 4 ltr of UJIB2, both inside the
        // usage window.
        Uji.sql("INSERT INTO pembelianproduk (tanggal,idproduk,jumlah,hargasatuan) VALUES (CURDATE() - INTERVAL 5 DAY,'UJIB1',10,1000),"
                + "(CURDATE() - INTERVAL 3 DAY,'UJIB2',4,5000)");
        mdi = Uji.login("admin", "admin");
    }

    @After
    public void bersih() {
        Uji.tutup(mdi);
        Uji.bersihkan();
    }

    /**
     * Both the usage form and the search dialog keep their grid in a field named jTable1, so one
     * helper serves both.
     */
    static JTable tabel(Object f) {
        return Uji.field(f, "jTable1");
    }

    FRTambahPemakaianBahan bukaPakai() {
        return Uji.buka(mdi, "mnuPakai", FRTambahPemakaianBahan.class);
    }

    @Test
    public void simpanPemakaianLewatDaftar() {
        FRListPemakaianBahan daftar = Uji.buka(mdi, "mnuListPakai", FRListPemakaianBahan.class);
        Uji.klik(daftar, "bTambah");
        // bTambah on the list opens the entry form inside the main window rather than returning
        // it, so it is looked up there.
        FRTambahPemakaianBahan f = (FRTambahPemakaianBahan) Uji.layar(mdi, FRTambahPemakaianBahan.class);
        Uji.ketik(f, "tjumlah", "3");
        Uji.ketik(f, "tkodeproduk", "UJIB1");
        // SHIFT in the code field looks the product up and previews its stock, 10 before and 10 −
        // 3 = 7 after, without adding a line. The Enter that follows adds it.
        Uji.tekan(f, "tkodeproduk", KeyEvent.VK_SHIFT);
        assertEquals("10.0 kg", ((JLabel) Uji.field(f, "lstoklama")).getText());
        assertEquals("7.0 kg", ((JLabel) Uji.field(f, "lstokskrg")).getText());
        Uji.tekan(f, "tkodeproduk", KeyEvent.VK_ENTER);
        // by barcode, and a service is not taken
        PenjualanTest.tambah(f, "UJIBC2", 2);
        Uji.ketik(f, "tkodeproduk", "UJIJ1");
        Uji.tekan(f, "tkodeproduk", KeyEvent.VK_SHIFT);
        Uji.klik(f, "bok");
        // The service reaches bok but is refused. Only this one message appears, so the two
        // material lines were accepted silently.
        assertEquals("[Produk tidak terdaftar]", Uji.pesan.toString());
        Uji.ketik(f, "tcatatan", "servis AC");
        Uji.klik(f, "bSimpan");
        // Both lines share nota 0001 and the note text. Only the line typed by barcode stores it.
        // grandtotal holds the summed quantity, 3 + 2 = 5.
        assertEquals("[0001|UJIB1||3|admin|servis AC|5, 0001|UJIB2|UJIBC2|2|admin|servis AC|5]",
                Uji.baris("SELECT nonota,idproduk,barcode,jumlah,operator,catatan,grandtotal FROM pemakaianbahan WHERE idproduk LIKE 'UJI%' ORDER BY idproduk").toString());
        assertEquals("AUTO", PenjualanTest.teks(f, "tfaktur"));
        assertEquals(0, tabel(f).getRowCount());
        assertEquals("0001", tabel(daftar).getValueAt(0, 0));
        // After saving, stock for UJIB1 is 10 − 3 = 7 as of the server's current date.
        assertEquals(7.0, new GlobalFunction().getStokBahan(new GlobalFunction().getTglSQLServerNow(), "UJIB1"), 0);
    }

    @Test
    public void stokTidakCukupDitolakSaatTambahDanEdit() {
        FRTambahPemakaianBahan f = bukaPakai();
        PenjualanTest.tambah(f, "UJIB1", 8);
        // 8 + 3 = 11 exceeds the 10 kg on hand, so the second add is refused and only the 8 kg
        // line stays.
        PenjualanTest.tambah(f, "UJIB1", 3);
        assertEquals("[Maaf, Stok Toko : UJIB1 hanya 10.0 kg]", Uji.pesan.toString());
        assertEquals(1, tabel(f).getRowCount());
        Uji.ketik(f, "tkodeproduk", "");
        Uji.klikDuaKali(f, 0);
        FREditBarisPakaiBahan edit = (FREditBarisPakaiBahan) Uji.layar(f, FREditBarisPakaiBahan.class);
        Uji.ketik(edit, "tjumlah", "11");
        // 11 is refused even though the row already holds 8. That shows the edited quantity
        // replaces the row's quantity rather than adding to it, since 10 is then accepted.
        Uji.klik(edit, "bok");
        assertEquals("Maaf, Stok Toko : UJIB1 hanya 10.0 kg", Uji.pesan.get(1));
        assertEquals(8.0, tabel(f).getValueAt(0, 3));
        Uji.klikDuaKali(f, 0);
        edit = (FREditBarisPakaiBahan) Uji.layar(f, FREditBarisPakaiBahan.class);
        Uji.ketik(edit, "tjumlah", "10");
        Uji.klik(edit, "bok");
        assertEquals(10.0, tabel(f).getValueAt(0, 3));
        // by barcode the message names the product id and its unit
        PenjualanTest.tambah(f, "UJIBC2", 5);
        assertEquals("Maaf, Stok Toko : UJIB2 hanya 4.0 ltr", Uji.pesan.get(2));
    }

    @Test
    public void editBarisSetelahTabelDiurutkan() {
        FRTambahPemakaianBahan f = bukaPakai();
        PenjualanTest.tambah(f, "UJIB2", 1);
        PenjualanTest.tambah(f, "UJIB1", 2);
        // sorted by name, "Kabel Uji" (UJIB1, model row 1) comes first
        Uji.edt(() -> tabel(f).getRowSorter().toggleSortOrder(2));
        Uji.klikDuaKali(f, 0);
        FREditBarisPakaiBahan edit = (FREditBarisPakaiBahan) Uji.layar(f, FREditBarisPakaiBahan.class);
        Uji.ketik(edit, "tjumlah", "4");
        Uji.klik(edit, "bok");
        // Clearing the sort keys restores model order, so the assertions read rows by their
        // insertion position.
        Uji.edt(() -> tabel(f).getRowSorter().setSortKeys(null));
        assertEquals("UJIB2", tabel(f).getValueAt(0, 0));
        assertEquals(1.0, tabel(f).getValueAt(0, 3));
        assertEquals("UJIB1", tabel(f).getValueAt(1, 0));
        assertEquals(4.0, tabel(f).getValueAt(1, 3));
    }

    @Test
    public void nomorNotaDanPenolakan() {
        FRTambahPemakaianBahan f = bukaPakai();
        // Saving with no lines gives "Tidak ada Data" and stores nothing.
        Uji.klik(f, "bSimpan");
        // AUTO takes one above the highest number and a typed number is zero-padded to four
        // digits: AUTO gives 0001, "12" gives 0012, then AUTO gives 0013.
        for (String nota : new String[]{"AUTO", "12", "AUTO"}) {
            Uji.ketik(f, "tfaktur", nota);
            PenjualanTest.tambah(f, "UJIB1", 1);
            Uji.klik(f, "bSimpan");
        }
        // "1" pads to 0001, already taken, so this save is refused.
        Uji.ketik(f, "tfaktur", "1");
        PenjualanTest.tambah(f, "UJIB1", 1);
        Uji.klik(f, "bSimpan");
        assertTrue(Uji.pesan.toString(), Uji.pesan.get(0).equals("Tidak ada Data") && Uji.pesan.contains("No Faktur sudah pernah digunakan !"));
        assertEquals("[0001, 0012, 0013]", Uji.baris("SELECT nonota FROM pemakaianbahan WHERE idproduk LIKE 'UJI%' ORDER BY nonota").toString());
    }

    @Test
    public void daftarMembukaNotaUntukDilihatDanDiubah() {
        FRTambahPemakaianBahan f = bukaPakai();
        PenjualanTest.tambah(f, "UJIB1", 2);
        PenjualanTest.tambah(f, "UJIB2", 1);
        Uji.klik(f, "bSimpan");
        Uji.edt(f::dispose);
        FRListPemakaianBahan daftar = Uji.buka(mdi, "mnuListPakai", FRListPemakaianBahan.class);
        // The list shows the one saved nota, so row 0 is 0001.
        Uji.edt(() -> tabel(daftar).setRowSelectionInterval(0, 0));
        Uji.klik(daftar, "bLihat");
        FRTambahPemakaianBahan lihat = (FRTambahPemakaianBahan) Uji.layar(mdi, FRTambahPemakaianBahan.class);
        // bLihat opens the nota read-only with its two lines.
        assertTrue(lihat.readOnly);
        assertEquals(2, tabel(lihat).getRowCount());
        Uji.edt(lihat::dispose);
        Uji.klik(daftar, "bUbah");
        FRTambahPemakaianBahan ubah = (FRTambahPemakaianBahan) Uji.layar(mdi, FRTambahPemakaianBahan.class);
        assertFalse(ubah.readOnly);
        // Row order after reopening is not assumed, so the oil line is located by its id before it
        // is deleted.
        int oli = "UJIB2".equals(tabel(ubah).getValueAt(0, 0)) ? 0 : 1;
        Uji.edt(() -> tabel(ubah).setRowSelectionInterval(oli, oli));
        Uji.tekan(ubah, "jTable1", KeyEvent.VK_DELETE);
        Uji.klik(ubah, "bSimpan");
        // Saving a changed nota replaces its stored lines, so only the UJIB1 line remains under
        // 0001. The form then hides.
        assertEquals("[0001|UJIB1|2]", Uji.baris("SELECT nonota,idproduk,jumlah FROM pemakaianbahan WHERE idproduk LIKE 'UJI%'").toString());
        assertFalse(ubah.isVisible());
    }

    @Test
    public void tombolTanpaBarisTerpilih() {
        FRTambahPemakaianBahan f = bukaPakai();
        // F5 on an empty note: nothing to edit
        Uji.tekan(f, "tkodeproduk", KeyEvent.VK_F5);
        PenjualanTest.tambah(f, "UJIB1", 1);
        Uji.edt(() -> tabel(f).setRowSelectionInterval(0, 0));
        // the last row goes, then keys reach the table with no row selected
        Uji.tekan(f, "jTable1", KeyEvent.VK_DELETE);
        // After DELETE removes the only line, DOWN reaches a table with no rows and must not fail.
        Uji.tekan(f, "jTable1", KeyEvent.VK_DOWN);
        assertEquals(0, tabel(f).getRowCount());
        assertNull(Uji.layar(f, FREditBarisPakaiBahan.class));
    }

    @Test
    public void cariProdukHanyaBahan() {
        FRTambahPemakaianBahan f = bukaPakai();
        Uji.klik(f, "bf2");
        FRSearchProduk cari = (FRSearchProduk) Uji.layar(f, FRSearchProduk.class);
        Uji.ketik(cari, "tcari", "uji");
        Uji.tekan(cari, "tcari", KeyEvent.VK_SHIFT);
        // The lowercase query still finds both materials, and the service UJIJ1 is left out. Row 1
        // is expected to be UJIB2.
        assertEquals(2, tabel(cari).getRowCount());
        Uji.edt(() -> tabel(cari).setRowSelectionInterval(1, 1));
        Uji.tekan(cari, "jTable1", KeyEvent.VK_ENTER);
        // Enter in the search grid adds the chosen product as the first line of the usage form.
        assertEquals("UJIB2", tabel(f).getValueAt(0, 0));
    }
}
