/*
 * Exercises the service-sale form, its list and the receipt text. It covers prices chosen from
 * quantity tiers plus a customer group's markup and discount, a global percentage discount, PPN,
 * and change or debt. It also covers nota numbering and refusals, the service-only product search,
 * editing rows after sorting, paying a debt on a viewed nota, editing a saved nota, and the wide
 * and narrow receipt layouts from GlobalFunction. Its static helpers for typing lines and reading
 * fields and the grid are also used by PemakaianBahanTest.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PenjualanTest {

    MDIForm mdi;

    @Before
    public void siapkan() {
        Uji.bersihkan();
        // Customer UJIC1 is in group UJIG. The group row further down applies only to UJIJASA1
        // tier 2.
        Uji.sql("INSERT INTO customer VALUES ('UJIC1','Pelanggan Uji','UJIG')");
        // a service with two quantity tiers, the second with a 5 % discount; the group adds 500 to its price and takes 2 % off its discount
        Uji.sql("INSERT INTO produk VALUES ('UJIJASA1','Servis Uji','UJIKAT','unit','UJIBC1',1,0)");
        // Tier 1 applies from 1 unit at 10000 with no discount. Tier 2 applies from 5 units at
        // 9000 with a discount of 5, marked as a percent.
        Uji.sql("INSERT INTO hargaproduk (idproduk,prioritas,jumlahmin,harga,diskon,persen) VALUES ('UJIJASA1',1,1,10000,0,0),('UJIJASA1',2,5,9000,5,1)");
        Uji.sql("INSERT INTO grouphargaproduk (kodegroup,idproduk,prioritas,markup,minusdiskon) VALUES ('UJIG','UJIJASA1',2,500,2)");
        // a service whose price the cashier may change, and a material
        Uji.sql("INSERT INTO produk VALUES ('UJIJASA2','Pasang Uji','UJIKAT','unit','',1,1)");
        Uji.sql("INSERT INTO hargaproduk (idproduk,prioritas,jumlahmin,harga) VALUES ('UJIJASA2',1,1,20000)");
        Uji.sql("INSERT INTO produk VALUES ('UJIBAHAN','Bahan Uji','UJIKAT','kg','',0,0)");
        mdi = Uji.login("admin", "admin");
    }

    @After
    public void bersih() {
        Uji.tutup(mdi);
        Uji.bersihkan();
        // PPN is reset here rather than inside the test that sets it, so it goes back to 0 even if
        // that test fails.
        Uji.sql("UPDATE setting SET ppn=0");
    }

    FRTambahPenjualan bukaJual() {
        FRTambahPenjualan f = Uji.buka(mdi, "mnuJual", FRTambahPenjualan.class);
        // Choosing the customer brings in group pricing and satisfies the customer check on save.
        Uji.edt(() -> ((JComboBox<?>) Uji.field(f, "ckodesup")).setSelectedItem("UJIC1"));
        return f;
    }

    /** Types a quantity with "n*" and then the product code, each with Enter, as a cashier does. */
    static void tambah(Object f, String kode, int jumlah) {
        Uji.ketik(f, "tkodeproduk", jumlah + "*");
        Uji.tekan(f, "tkodeproduk", KeyEvent.VK_ENTER);
        Uji.ketik(f, "tkodeproduk", kode);
        Uji.tekan(f, "tkodeproduk", KeyEvent.VK_ENTER);
    }

    /**
     * Reads a text field by name, used for totals, nota numbers and change.
     */
    static String teks(Object f, String isian) {
        return ((JTextField) Uji.field(f, isian)).getText();
    }

    static JTable tabel(Object f) {
        return Uji.field(f, "jTable1");
    }

    /**
     * SHIFT in the money field recomputes totals and change without saving.
     */
    void bayar(FRTambahPenjualan f, String uang) {
        Uji.ketik(f, "tuang", uang);
        Uji.tekan(f, "tuang", KeyEvent.VK_SHIFT);
    }

    @Test
    public void simpanPenjualanLewatDaftar() {
        FRListPenjualanProduk daftar = Uji.buka(mdi, "mnuListJual", FRListPenjualanProduk.class);
        Uji.klik(daftar, "bTambah");
        FRTambahPenjualan f = (FRTambahPenjualan) Uji.layar(mdi, FRTambahPenjualan.class);
        Uji.edt(() -> ((JComboBox<?>) Uji.field(f, "ckodesup")).setSelectedItem("UJIC1"));
        tambah(f, "UJIJASA1", 2);
        tambah(f, "UJIJASA2", 1);
        bayar(f, "50000");
        // Two UJIJASA1 at the tier-1 price of 10000 make 20000, since the group markup only
        // touches tier 2. Adding one UJIJASA2 at 20000 gives 40000.
        assertEquals(40000, Double.valueOf(new GlobalFunction().toNumSQL(teks(f, "tgrandtotal"))), 0);
        Uji.klik(f, "bSimpan");
        // Saving first asks for confirmation, then reports the save, the missing printer and the
        // change, 50000 − 40000 = 10000.
        assertEquals("[Yakin akan Menyimpan Data Penjualan ? , Data Tersimpan , Printer default tidak ditemukan, data tidak dicetak, Kembali = 10.000]",
                Uji.pesan.toString());
        // Each line row repeats the nota's grand total, money paid and change.
        assertEquals("[0001|UJIJASA1|2|10000|0|20000|admin|UJIC1|40000|50000|10000, "
                + "0001|UJIJASA2|1|20000|0|20000|admin|UJIC1|40000|50000|10000]",
                Uji.baris("SELECT nonota,idproduk,jumlah,hargasatuan,diskonsatuan,subtotal,operator,idcustomer,grandtotal,jumlahuang,kembali "
                        + "FROM penjualanproduk WHERE idcustomer='UJIC1' ORDER BY idx").toString());
        // the form is cleared for the next sale and the list shows the new nota
        assertEquals("AUTO", teks(f, "tfaktur"));
        assertEquals(0, tabel(f).getRowCount());
        assertEquals("0001", tabel(daftar).getValueAt(0, 0));
    }

    @Test
    public void hargaMengikutiTingkatJumlahGroupDanDiskonPersen() {
        FRTambahPenjualan f = bukaJual();
        tambah(f, "UJIJASA1", 3);
        // Three units are still tier 1, so the price is 10000.
        assertEquals(10000.0, tabel(f).getValueAt(0, 4));
        // adding 3 more by barcode reprices both lines from 6: tier 2 is 9000 + 500, discount 5 % - 2 %
        tambah(f, "UJIBC1", 3);
        for (int i = 0; i < 2; i++) {
            assertEquals("UJIJASA1", tabel(f).getValueAt(i, 0));
            assertEquals("UJIBC1", tabel(f).getValueAt(i, 1));
            // Tier 2 is 9000 + 500 = 9500, and the discount is 5 − 2 = 3 %, or 285 a unit.
            assertEquals(9500.0, tabel(f).getValueAt(i, 4));
            // 285 × 3 = 855 for the line.
            assertEquals(855.0, tabel(f).getValueAt(i, 5));
            // 3 × 9500 − 855 = 27645.
            assertEquals(27645.0, tabel(f).getValueAt(i, 6));
        }
        // deleting one line reprices the other from 3 again
        Uji.edt(() -> tabel(f).setRowSelectionInterval(1, 1));
        Uji.tekan(f, "jTable1", KeyEvent.VK_DELETE);
        assertEquals(1, tabel(f).getRowCount());
        // Back at 3 units, tier 1 gives 3 × 10000 = 30000.
        assertEquals(30000.0, tabel(f).getValueAt(0, 6));
        // global discount in percent, then PPN on the rest, then change
        Uji.sql("UPDATE setting SET ppn=10");
        Uji.ketik(f, "tdiskonpersen", "10");
        Uji.tekan(f, "tdiskonpersen", KeyEvent.VK_SHIFT);
        bayar(f, "30000");
        GlobalFunction gf = new GlobalFunction();
        // 10 % of 30000 is 3000.
        assertEquals(3000, Double.valueOf(gf.toNumSQL(teks(f, "tdiskonglobal"))), 0);
        // PPN is 10 % of 30000 − 3000 = 27000, which is 2700.
        assertEquals(2700, Double.valueOf(gf.toNumSQL(teks(f, "tppn"))), 0);
        // 27000 + 2700 = 29700. Paying 30000 leaves change, so the label reads Kembali.
        assertEquals(29700, Double.valueOf(gf.toNumSQL(teks(f, "tgrandtotal"))), 0);
        assertEquals("Kembali", ((javax.swing.JLabel) Uji.field(f, "lkembali")).getText());
        bayar(f, "20000");
        assertEquals("Hutang", ((javax.swing.JLabel) Uji.field(f, "lkembali")).getText());
        // Paying 20000 against 29700 gives −9700, and the label switches to Hutang.
        assertEquals(-9700, Double.valueOf(gf.toNumSQL(teks(f, "tkembali"))), 0);
        // an editable price takes its "%" from the tier of the summed quantity too: 2 listed + 1 is 28000 less 10 %
        Uji.sql("INSERT INTO hargaproduk (idproduk,prioritas,jumlahmin,harga,diskon,persen) VALUES ('UJIJASA2',2,3,28000,10,1)");
        tambah(f, "UJIJASA2", 2);
        tambah(f, "UJIJASA2", 1);
        assertEquals(28000.0, tabel(f).getValueAt(2, 4));
        // The group has no row for UJIJASA2, so there is no markup. The third line, 1 unit, is
        // 28000 − 2800 = 25200.
        assertEquals(25200.0, tabel(f).getValueAt(2, 6));
    }

    @Test
    public void nomorNotaDanPenolakan() {
        FRTambahPenjualan f = bukaJual();
        // nothing in the table
        bayar(f, "1000");
        // With no lines, saving only reports "Tidak ada Data".
        Uji.klik(f, "bSimpan");
        // a material, an unknown code and a quantity of 0 are not added
        Uji.ketik(f, "tkodeproduk", "UJIBAHAN");
        Uji.tekan(f, "tkodeproduk", KeyEvent.VK_SHIFT);
        Uji.klik(f, "bok");
        Uji.ketik(f, "tkodeproduk", "UJITIDAKADA");
        Uji.tekan(f, "tkodeproduk", KeyEvent.VK_SHIFT);
        Uji.klik(f, "bok");
        // A quantity of 0 is refused before the code is looked up.
        tambah(f, "UJIJASA2", 0);
        assertEquals("[Tidak ada Data, Produk tidak terdaftar, Produk tidak terdaftar, Jumlah tidak dapat Nol]", Uji.pesan.toString());
        assertEquals(0, tabel(f).getRowCount());
        Uji.pesan.clear();

        // AUTO gives one above the highest number, and a typed number is zero-padded. The sequence
        // yields 0001, 0002, 0007, then 0008.
        for (String nota : new String[]{"AUTO", "AUTO", "7", "AUTO"}) {
            Uji.ketik(f, "tfaktur", nota);
            // The customer is picked again for each sale because each successful save clears the
            // form.
            Uji.edt(() -> ((JComboBox<?>) Uji.field(f, "ckodesup")).setSelectedItem("UJIC1"));
            tambah(f, "UJIJASA2", 1);
            bayar(f, "20000");
            Uji.klik(f, "bSimpan");
        }
        assertEquals("[0001, 0002, 0007, 0008]", Uji.baris("SELECT nonota FROM penjualanproduk WHERE idcustomer='UJIC1' ORDER BY idx").toString());
        Uji.pesan.clear();

        // a used number, empty money and an unknown customer are refused
        tambah(f, "UJIJASA2", 1);
        // "2" pads to 0002, already used.
        Uji.ketik(f, "tfaktur", "2");
        bayar(f, "20000");
        Uji.klik(f, "bSimpan");
        Uji.ketik(f, "tfaktur", "AUTO");
        // Empty money is refused as badly written.
        bayar(f, "");
        Uji.klik(f, "bSimpan");
        bayar(f, "20000");
        Uji.edt(() -> {
            JComboBox<String> c = Uji.field(f, "ckodesup");
            // The code exists only in the combo, not in the customer table.
            c.addItem("UJITIDAKADA");
            c.setSelectedItem("UJITIDAKADA");
        });
        Uji.klik(f, "bSimpan");
        assertEquals("[No Faktur sudah pernah digunakan !, Penulisan Jumlah Uang tidak benar !, Customer Tidak Terdaftar !]", Uji.pesan.toString());
        // Still the four saved notas: none of the three refusals stored a row.
        assertEquals(4, Uji.baris("SELECT nonota FROM penjualanproduk WHERE idcustomer LIKE 'UJI%'").size());
    }

    @Test
    public void cariProdukHanyaJasaDanMenambahkannya() {
        FRTambahPenjualan f = bukaJual();
        Uji.klik(f, "bf2");
        FRSearchProduk cari = (FRSearchProduk) Uji.layar(f, FRSearchProduk.class);
        Uji.ketik(cari, "tcari", "UJI");
        Uji.tekan(cari, "tcari", KeyEvent.VK_SHIFT);
        // The search lists only services, so UJIBAHAN is left out and UJIJASA2 sorts second.
        assertEquals(2, tabel(cari).getRowCount());
        assertEquals("UJIJASA2", tabel(cari).getValueAt(1, 0));
        // A double-click adds the product straight to the sale and closes the search.
        Uji.klikDuaKali(cari, 1);
        assertEquals(1, tabel(f).getRowCount());
        assertEquals("UJIJASA2", tabel(f).getValueAt(0, 0));
        assertFalse(cari.isVisible());
    }

    @Test
    public void editBarisSetelahTabelDiurutkan() {
        FRTambahPenjualan f = bukaJual();
        tambah(f, "UJIJASA2", 1);
        tambah(f, "UJIJASA1", 2);
        // sorted by name, "Pasang Uji" (UJIJASA2) comes first in the view but is the first model row too: sort descending
        Uji.edt(() -> {
            tabel(f).getRowSorter().toggleSortOrder(2);
            tabel(f).getRowSorter().toggleSortOrder(2);
        });
        assertEquals("UJIJASA1", tabel(f).getValueAt(0, 0));
        // View row 0 is model row 1 here, so the edit must reach UJIJASA1 and not UJIJASA2.
        Uji.klikDuaKali(f, 0);
        FREditBarisJual edit = (FREditBarisJual) Uji.layar(f, FREditBarisJual.class);
        Uji.ketik(edit, "tjumlah", "6");
        Uji.klik(edit, "bok");
        JTable t = tabel(f);
        Uji.edt(() -> t.getRowSorter().setSortKeys(null));
        assertEquals("UJIJASA2", t.getValueAt(0, 0));
        assertEquals(1.0, t.getValueAt(0, 3));
        // The untouched line stays 1 × 20000.
        assertEquals(20000.0, t.getValueAt(0, 6));
        // the edited line takes the tier of its new quantity, with the group's markup and discount
        assertEquals("UJIJASA1", t.getValueAt(1, 0));
        assertEquals(6.0, t.getValueAt(1, 3));
        // 6 units reach tier 2: 9000 + 500 = 9500.
        assertEquals(9500.0, t.getValueAt(1, 4));
        // A 3 % discount of 285 a unit, × 6 = 1710.
        assertEquals(1710.0, t.getValueAt(1, 5));
    }

    @Test
    public void bayarHutangDariNotaYangDilihat() {
        FRTambahPenjualan f = bukaJual();
        tambah(f, "UJIJASA2", 1);
        bayar(f, "5000");
        Uji.klik(f, "bSimpan");
        // Paying 5000 of 20000 leaves 15000 owed.
        assertTrue(Uji.pesan.toString(), Uji.pesan.contains("Hutang = 15.000"));
        // the emptied sale form still offers the payment, but a nota that was never saved takes none
        Uji.klik(f, "bbayarhutang");
        FRbayarHutang baru = (FRbayarHutang) Uji.layar(f, FRbayarHutang.class);
        Uji.ketik(baru, "tbayar", "1000");
        Uji.pesan.clear();
        Uji.klik(baru, "bSimpan");
        // The emptied form still carries nota AUTO, so the payment is refused with a message and
        // nothing is stored.
        assertEquals("[Nota AUTO tidak ditemukan, data tidak disimpan]", Uji.pesan.toString());
        assertEquals("[]", Uji.baris("SELECT nonota FROM bayarhutangc WHERE nonota='AUTO'").toString());
        Uji.edt(f::dispose);
        FRListPenjualanProduk daftar = Uji.buka(mdi, "mnuListJual", FRListPenjualanProduk.class);
        // Row 0 is the single saved nota, 0001.
        Uji.edt(() -> tabel(daftar).setRowSelectionInterval(0, 0));
        Uji.klik(daftar, "bLihat");
        FRTambahPenjualan lihat = (FRTambahPenjualan) Uji.layar(mdi, FRTambahPenjualan.class);
        assertTrue(lihat.readOnly);
        // On a read-only nota the save button becomes Cetak.
        assertEquals("Cetak", ((javax.swing.JButton) Uji.field(lihat, "bSimpan")).getText());
        assertTrue(((javax.swing.JButton) Uji.field(lihat, "bbayarhutang")).isVisible());
        Uji.klik(lihat, "bbayarhutang");
        FRbayarHutang hutang = (FRbayarHutang) Uji.layar(lihat, FRbayarHutang.class);
        // The debt shown comes from the saved nota, 20000 − 5000.
        assertEquals("15.000", ((javax.swing.JLabel) Uji.field(hutang, "lhutang")).getText());
        Uji.ketik(hutang, "tbayar", "10000");
        Uji.klik(hutang, "bSimpan");
        assertEquals("[0001|UJIC1|10000|admin]", Uji.baris("SELECT nonota,idcustomer,jumlah,operator FROM bayarhutangc WHERE idcustomer='UJIC1'").toString());
        // The payment adds to the money on the nota, 5000 + 10000 = 15000, and the change becomes
        // −5000. The open view updates its field too.
        assertEquals("[15000|-5000]", Uji.baris("SELECT jumlahuang,kembali FROM penjualanproduk WHERE nonota='0001'").toString());
        assertEquals(-5000, Double.valueOf(teks(lihat, "tkembali")), 0);
        // reprinting saves nothing again
        Uji.pesan.clear();
        Uji.klik(lihat, "bSimpan");
        // Printing a viewed nota reports the missing printer and the remaining debt of 5000, and
        // stores no second copy.
        assertEquals("[Printer default tidak ditemukan, data tidak dicetak, Hutang = 5.000]", Uji.pesan.toString());
        assertEquals(1, Uji.baris("SELECT nonota FROM penjualanproduk WHERE nonota='0001'").size());
    }

    @Test
    public void ubahNotaMenggantiBarisnya() {
        FRTambahPenjualan f = bukaJual();
        tambah(f, "UJIJASA2", 1);
        tambah(f, "UJIJASA1", 1);
        bayar(f, "30000");
        Uji.klik(f, "bSimpan");
        Uji.edt(f::dispose);
        FRListPenjualanProduk daftar = Uji.buka(mdi, "mnuListJual", FRListPenjualanProduk.class);
        Uji.edt(() -> tabel(daftar).setRowSelectionInterval(0, 0));
        Uji.klik(daftar, "bUbah");
        FRTambahPenjualan ubah = (FRTambahPenjualan) Uji.layar(mdi, FRTambahPenjualan.class);
        assertTrue(ubah.isedit);
        // Changing a saved nota reopens it with both lines, in an order the test does not assume.
        assertEquals(2, tabel(ubah).getRowCount());
        int jasa2 = "UJIJASA2".equals(tabel(ubah).getValueAt(0, 0)) ? 0 : 1;
        Uji.edt(() -> tabel(ubah).setRowSelectionInterval(jasa2, jasa2));
        Uji.tekan(ubah, "jTable1", KeyEvent.VK_DELETE);
        Uji.klik(ubah, "bSimpan");
        // Saving replaces the nota's rows and recomputes the grand total from the one line left,
        // 10000.
        assertEquals("[0001|UJIJASA1|10000]", Uji.baris("SELECT nonota,idproduk,grandtotal FROM penjualanproduk WHERE idcustomer='UJIC1'").toString());
        assertFalse(ubah.isVisible());
    }

    @Test
    public void notaCetakLebarDanSempit() {
        GlobalFunction gf = new GlobalFunction();
        DataJualBeli[] data = {new DataJualBeli("UJIJASA1", "Servis Uji", 2.0, 10000.0, 500.0, 19500.0)};
        Date tgl = new Date(0);
        // In the wide layout the numeric arguments are discount 1500, total 19800, money 20000,
        // change 200 and PPN 1800, as their printed lines show. Lines are split on CRLF.
        String lebar = gf.preparePrint(tgl, "10:00:00", "0005", "admin", "Pelanggan Uji", data, "catatan", 1500, 19800, 20000, 200, 1800, "Jumlah Uang", true);
        String[] b = lebar.split("\r\n");
        assertEquals("TOKO SERVIS", b[0]);
        // The expected date is built with the same showdate formatter, so the check does not
        // depend on locale or time zone.
        assertEquals("No. Nota : 0005          Tanggal : " + gf.showdate("dd MMM yyyy", tgl) + " 10:00:00", b[3]);
        assertEquals("Customer : Pelanggan Uji          Operator : admin", b[4]);
        // The product line prints id, name, quantity, price, discount and subtotal in fixed
        // columns, with thousands separated by dots.
        assertEquals("UJIJASA1            Servis Uji                   2         10.000       500         19.500", b[7]);
        assertEquals("catatan             Diskon 1.500        Total       = 19.800", b[9]);
        assertEquals(pad(40) + "PPn         = 1.800 ", b[10]);
        // A negative change is printed on a Hutang line as the last line, keeping its minus sign.
        String[] hutang = gf.preparePrint(tgl, "", "1", "", "", data, "", 0, 0, 0, -200, 0, "Jumlah Uang", true).split("\r\n");
        assertEquals(pad(40) + "Hutang      = -200", hutang[hutang.length - 1]);

        // The narrow layout puts one value per line and right-aligns the amounts.
        String[] s = gf.preparePrintPortrait(tgl, "10:00:00", "0005", "admin", "Pelanggan Uji", data, "", 0, 19500, 20000, 500, 0, "Jumlah Uang", true).split("\r\n");
        assertEquals("No. Nota : 0005", s[4]);
        assertEquals("ID Produk                Harga", s[8]);
        // The narrow layout prints id and quantity as "id X n" followed by the subtotal.
        assertEquals("UJIJASA1 X 2            19.500", s[9]);
        assertEquals("      Total       =     19.500", s[11]);
        assertEquals("      Jumlah Uang =     20.000", s[12]);
        assertEquals("      Kembali     =        500", s[13]);
    }

    /**
     * Builds n spaces for the fixed indent of the wide layout's summary lines. String.repeat needs
     * Java 11 or later.
     */
    static String pad(int n) {
        return " ".repeat(n);
    }
}
