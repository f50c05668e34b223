/*
 * JUnit tests for the sales recap report, driven through the main window. Before each test, the
 * data is cleared and seeded with two customers and two products, sales rows in penjualanproduk
 * and penjualansales (plus one row after the January range), an admin login, the screen opened
 * from its menu item, and dates set to January 2026. cari applies the filters, runs showData on
 * the event thread, and flattens the table into a string. The tests check the per-product and
 * per-note totals, the filter operators, the pie chart, the print page and Excel export, that the
 * search button updates the label on the event thread, and that an existing tmprekapjual table is
 * left untouched.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PiePlot;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

public class LapRekapJualTest {

    MDIForm mdi;
    FRLapRekapJual f;

    @Before
    public void siapkan() throws Exception {
        Uji.bersihkan();
        // The third value is left empty for both customers.
        Uji.sql("INSERT INTO customer VALUES ('UJIC1','Pelanggan Satu',''),('UJIC2','Pelanggan Dua','')");
        Uji.sql("INSERT INTO produk VALUES ('UJIP1','Servis Satu','UJIKATA','unit','',1,0),('UJIP2','Servis Dua','UJIKATB','unit','',1,0)");
        String kolom = "INSERT INTO penjualanproduk (nonota,tanggal,waktu,idcustomer,idproduk,jumlah,hargasatuan,subtotal,"
                + "diskonglobal,ppnglobal,grandtotal,operator,tgljatuhtempo) VALUES ";
        // UJIN1 has no PPN, so its DPP and SubTotal are both 20000.
        Uji.sql(kolom + "('UJIN1','2026-01-10','10:00','UJIC1','UJIP1',2,10000,20000,0,0,20000,'admin','2026-01-10')");
        // a nota with 10 % PPN: 25000 of items, 2500 PPN
        Uji.sql(kolom + "('UJIN2','2026-01-15','10:00','UJIC2','UJIP1',1,10000,10000,0,2500,27500,'admin','2026-01-15'),"
                + "('UJIN2','2026-01-15','10:00','UJIC2','UJIP2',3,5000,15000,0,2500,27500,'admin','2026-01-15')");
        // outside the range
        Uji.sql(kolom + "('UJIN3','2026-02-01','10:00','UJIC1','UJIP2',10,5000,50000,0,0,50000,'admin','2026-02-01')");
        // A row from the second source. It counts toward Jumlah and SubTotal, but per the expected
        // rows its DPP and PPN are 0.
        Uji.sql("INSERT INTO penjualansales (nonota,tanggal,idcustomer,idproduk,jumlah,hargasatuan,grandtotal) VALUES "
                + "('UJIS1','2026-01-12','UJIC1','UJIP1',1,10000,10000)");
        // Each test opens the screen through the menu as admin, which also exercises UpdateMenu's
        // rights check.
        mdi = Uji.login("admin", "admin");
        f = Uji.buka(mdi, "mnuRekapJual", FRLapRekapJual.class);
        SimpleDateFormat tgl = new SimpleDateFormat("yyyy-MM-dd");
        ((JDateChooser) Uji.field(f, "jDateChooser1")).setDate(tgl.parse("2026-01-01"));
        ((JDateChooser) Uji.field(f, "jDateChooser2")).setDate(tgl.parse("2026-01-31"));
    }

    @After
    public void bersih() {
        // The window is closed before the data is cleared, so no screen is still reading rows
        // while they are deleted.
        Uji.tutup(mdi);
        Uji.bersihkan();
    }

    /** Runs the search with the filters and returns the rows of the table, columns joined by "|". */
    String cari(String rekap, String kombo, String operator, String isian, String teks) {
        // Setting the combos and running the search happen in one event-thread task, so the table
        // is filled before it is read.
        Uji.edt(() -> {
            ((JComboBox<?>) Uji.field(f, "crekapper")).setSelectedItem(rekap);
            if (kombo != null) {
                ((JComboBox<?>) Uji.field(f, kombo)).setSelectedItem(operator);
                ((javax.swing.text.JTextComponent) Uji.field(f, isian)).setText(teks);
            }
            f.showData();
        });
        JTable t = Uji.field(f, "jTable1");
        StringBuilder isi = new StringBuilder();
        for (int i = 0; i < t.getRowCount(); i++) {
            // Column 0 is skipped here and in kolom, so the expected strings start from the second
            // column.
            for (int k = 1; k < t.getColumnCount(); k++) {
                isi.append(t.getValueAt(i, k)).append(k < t.getColumnCount() - 1 ? "|" : "; ");
            }
        }
        return isi.toString();
    }

    @Test
    public void rekapPerProdukMenjumlahkanKeduaSumber() {
        // UJIP1: quantity 2+1+1=4. DPP 20000+10000=30000. PPN is UJIN2's 2500 times 10000/25000 =
        // 1000. Adding the 10000 sale gives a SubTotal of 41000, and 41000/4 = 10250. UJIP2: PPN
        // 2500 times 15000/25000 = 1500, SubTotal 16500, and 16500/3 = 5500. 41000+16500 = 57500.
        // UJIN3 is in February, so it is left out.
        assertEquals("UJIP1|Servis Satu|4.0|10250.0|30000.0|1000.0|41000.0; UJIP2|Servis Dua|3.0|5500.0|15000.0|1500.0|16500.0; ",
                cari("PER PRODUK", null, null, null, null));
        assertEquals("[IDProduk, NamaProduk, Jumlah, HargaSatuan, DPP, PPN, SubTotal]", kolom());
        assertTrue(((JLabel) Uji.field(f, "ltotdata")).getText().endsWith("Total Jumlah : 7,   GrandTotal : 57.500"));
        // the pie chart shows the quantities of this search
        Uji.klik(f, "jButton1");
        FRPieChart pie = (FRPieChart) Uji.layar(mdi, FRPieChart.class);
        PiePlot plot = (PiePlot) ((ChartPanel) pie.getContentPane()).getChart().getPlot();
        // The slices are keyed by product name and carry the quantities from the last search.
        assertEquals(4.0, plot.getDataset().getValue("Servis Satu").doubleValue(), 0);
        assertEquals(3.0, plot.getDataset().getValue("Servis Dua").doubleValue(), 0);
    }

    @Test
    public void cariDariTombolDiThreadLayar() throws Exception {
        JLabel label = Uji.field(f, "ltotdata");
        // A Vector, since the listener may fire on any thread while the test thread reads the
        // list.
        java.util.List<Boolean> diEdt = new java.util.Vector<>();
        label.addPropertyChangeListener("text", e -> diEdt.add(javax.swing.SwingUtilities.isEventDispatchThread()));
        Uji.klik(f, "bcari");
        // Polls up to 100 times at 50 ms each, about five seconds. The empty edt call lets pending
        // events run between checks.
        for (int i = 0; i < 100 && !label.getText().contains("GrandTotal : 57.500"); i++) {
            Uji.edt(() -> { });
            Thread.sleep(50);
        }
        assertTrue(label.getText(), label.getText().contains("GrandTotal : 57.500"));
        // Every change to the label's text must have happened on the event dispatch thread.
        assertFalse(diEdt.contains(false));
    }

    @Test
    public void pencarianLainYangBerjalanTidakTercampur() {
        // another computer's search in the middle: its work table exists and holds its rows
        Uji.sql("CREATE TABLE tmprekapjual SELECT * FROM laprekapjual LIMIT 0");
        try {
            Uji.sql("INSERT INTO tmprekapjual (idproduk,namaproduk,jumlah,subtotal) VALUES ('UJIP1','',100,1000000)");
            assertEquals("UJIP1|Servis Satu|4.0|10250.0|30000.0|1000.0|41000.0; UJIP2|Servis Dua|3.0|5500.0|15000.0|1500.0|16500.0; ",
                    cari("PER PRODUK", null, null, null, null));
            assertTrue(Uji.pesan.toString(), Uji.pesan.isEmpty());
            // The foreign row must survive the search unchanged.
            assertEquals("[UJIP1|100]", Uji.baris("SELECT idproduk,jumlah FROM tmprekapjual").toString());
        } finally {
            Uji.sql("DROP TABLE IF EXISTS tmprekapjual");
        }
    }

    String kolom() {
        JTable t = Uji.field(f, "jTable1");
        java.util.List<String> nama = new java.util.ArrayList<>();
        for (int k = 1; k < t.getColumnCount(); k++) {
            nama.add(t.getColumnName(k));
        }
        return nama.toString();
    }

    @Test
    public void rekapPerNotaDenganTanggalnya() {
        assertEquals("UJIN1|2026-01-10|2.0|20000.0|0.0|20000.0; UJIN2|2026-01-15|4.0|25000.0|2500.0|27500.0; UJIS1|2026-01-12|1.0|0.0|0.0|10000.0; ",
                cari("PER NOTA", null, null, null, null));
        assertEquals("[NoNota, Tanggal, Jumlah, DPP, PPN, SubTotal]", kolom());
    }

    @Test
    public void saringanSamaDenganLikeDanNotLike() {
        // The lower-case "ujic2" is expected to match UJIC2, leaving only UJIN2: UJIP1 has 1 unit,
        // DPP 10000, PPN 1000 and SubTotal 11000.
        assertEquals("UJIP1|Servis Satu|1.0|11000.0|10000.0|1000.0|11000.0; UJIP2|Servis Dua|3.0|5500.0|15000.0|1500.0|16500.0; ",
                cari("PER PRODUK", "clikecus", "=", "tidcus", "ujic2"));
        // Clears the customer filter. The result is not checked.
        cari("PER PRODUK", "clikecus", "LIKE", "tidcus", "");
        assertEquals("UJIP2|Servis Dua|3.0|5500.0|15000.0|1500.0|16500.0; ", cari("PER PRODUK", "clikekat", "LIKE", "tidkat", "katb"));
        // The category filter "katb" is still set, and combined with excluding UJIP2 it leaves no
        // rows.
        assertEquals("", cari("PER PRODUK", "clike", "NOT LIKE", "tid", "UJIP2"));
        Uji.edt(() -> ((javax.swing.text.JTextComponent) Uji.field(f, "tidkat")).setText(""));
        // With the category cleared, NOT LIKE "P2" excluding UJIP2 shows that the text is matched
        // as a part of the ID.
        assertEquals("UJIP1|Servis Satu|4.0|10250.0|30000.0|1000.0|41000.0; ", cari("PER PRODUK", "clike", "NOT LIKE", "tid", "P2"));
    }

    @Test
    public void halamanCetakDanExportExcel() throws Exception {
        cari("PER PRODUK", "clikekat", "LIKE", "tidkat", "kat");
        Uji.klik(f, "jButton6");
        WebBrowser web = (WebBrowser) Uji.layar(mdi, WebBrowser.class);
        String html = ((JEditorPane) Uji.field(web, "jEditorPane1")).getText();
        // Tags are stripped and whitespace is collapsed, so the checks below compare plain words.
        String teks = html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        // The typed "kat" appears upper-cased in the heading, and the dates are written in long
        // form.
        assertTrue(teks, teks.contains("Laporan Rekap Penjualan , Kategori LIKE KAT Tanggal 01 Jan 2026 sd. 31 Jan 2026"));
        assertTrue(teks, teks.contains("idx IDProduk NamaProduk Jumlah HargaSatuan DPP PPN SubTotal"));
        assertTrue(teks, teks.contains("1 UJIP1 Servis Satu 4 10.250 30.000 1.000 41.000"));
        assertTrue(teks, teks.contains("Total Data 2, Total Jumlah : 7, GrandTotal : 57.500"));
        File xls = File.createTempFile("rekap", "");
        Uji.simpanKe = xls;
        Uji.klik(web, "jButton7");
        // simpanKe has no extension, so the export appends .xls and this is the file it writes.
        File hasil = new File(xls.getPath() + ".xls");
        assertTrue(new String(Files.readAllBytes(hasil.toPath())).contains("Servis Dua"));
        // a folder that is not there: not saved, and said so
        Uji.simpanKe = new File(xls.getPath() + "-tidakada", "rekap.xls");
        Uji.klik(web, "jButton7");
        assertTrue(Uji.pesan.toString(), Uji.pesan.get(Uji.pesan.size() - 1).startsWith("Gagal Menyimpan"));
        Uji.klik(web, "jButton6");
        assertTrue(Uji.pesan.toString(), Uji.pesan.contains("Printer default tidak ditemukan, data tidak dicetak"));
        hasil.delete();
        xls.delete();
        // no rows: no page
        cari("PER PRODUK", "clike", "=", "tid", "UJITIDAKADA");
        // The messages are cleared so that the list holds only the message from the empty search.
        Uji.pesan.clear();
        Uji.klik(f, "jButton6");
        assertEquals("[Tidak ada Data]", Uji.pesan.toString());
    }
}
