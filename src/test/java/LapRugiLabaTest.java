/*
 * Drives the profit-and-loss report screen from the admin menu against a database seeded with one
 * service sale, one material used inside the date range, two earlier purchases of that material at
 * different prices, one other income and one other cost. Each test picks a cost method in the
 * combo, rebuilds the report with showData and reads the summary label. The first test also checks
 * the HTML body, the printable result set, saving to a file and printing. The second test compares
 * the net result under the three cost methods.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

public class LapRugiLabaTest {

    MDIForm mdi;
    FRLapRugiLaba f;

    @Before
    public void siapkan() {
        Uji.bersihkan();
        Uji.sql("INSERT INTO produk VALUES ('UJIJ1','Servis Uji','UJIKAT','unit','',1,0),('UJIM1','Kabel Uji','UJIKAT','m','',0,0)");
        Uji.sql("INSERT INTO penjualanproduk (nonota,tanggal,waktu,idcustomer,idproduk,jumlah,hargasatuan,subtotal,grandtotal,operator,tgljatuhtempo) "
                + "VALUES ('UJIN1',CURDATE() - INTERVAL 2 DAY,'10:00','UJIC1','UJIJ1',2,50000,100000,100000,'admin',CURDATE())");
        // the material bought twice at different prices, 5 of it used in the range: 15 left
        Uji.sql("INSERT INTO pembelianproduk (tanggal,idproduk,jumlah,hargasatuan,grandtotal) VALUES "
                + "(CURDATE() - INTERVAL 20 DAY,'UJIM1',10,1000,10000),(CURDATE() - INTERVAL 10 DAY,'UJIM1',10,2000,20000)");
        Uji.sql("INSERT INTO pemakaianbahan (tanggal,waktu,idproduk,jumlah,operator,nonota) VALUES (CURDATE() - INTERVAL 3 DAY,'10:00','UJIM1',5,'admin','UJIN1')");
        Uji.sql("INSERT INTO tipebiaya VALUES ('UJIPEND','PENDAPATAN','Sewa'),('UJIBIAYA','BIAYA','Listrik')");
        Uji.sql("INSERT INTO biaya_pendapatanlain2 (tanggal,tipe,debet,kredit) VALUES (CURDATE(),'UJIPEND',20000,0),(CURDATE(),'UJIBIAYA',0,30000)");
        mdi = Uji.login("admin", "admin");
        // The start date is then set five days back. The sale (2 days ago) and the usage (3 days
        // ago) fall inside the range, while both purchases (20 and 10 days ago) lie before it and
        // only price the material.
        f = Uji.buka(mdi, "mnuRugiLaba", FRLapRugiLaba.class);
        ((JDateChooser) Uji.field(f, "jDateChooser1")).setDate(new Date(System.currentTimeMillis() - 5 * 86400000L));
    }

    @After
    public void bersih() {
        Uji.tutup(mdi);
        Uji.bersihkan();
    }

    /**
     * Selects the cost method by combo index, rebuilds the report and returns the summary label.
     * Each call reflects only the method just chosen.
     */
    String laporan(int metode) {
        Uji.edt(() -> {
            ((JComboBox<?>) Uji.field(f, "cfifo")).setSelectedIndex(metode);
            f.showData();
        });
        return ((JLabel) Uji.field(f, "ltotdata")).getText();
    }

    @Test
    public void labaRugiBersihDariMenu() throws Exception {
        // FIFO trace: sales 2 × 50000 = 100000, less material 5 × 1000 = 5000, gives 95000 gross.
        // Adding 20000 income and taking off 30000 cost gives 85000.
        assertEquals("LABA BERSIH = Rp85.000", laporan(0));
        // Tags and non-breaking-space entities become spaces and runs of whitespace collapse, so
        // text from separate table cells can be matched as one plain line.
        String teks = ((JEditorPane) Uji.field(f, "jEditorPane1")).getText().replaceAll("<[^>]*>|&#160;", " ").replaceAll("\\s+", " ");
        assertTrue(teks, teks.contains("1 Servis Uji 2 unit X 50.000 = 100.000"));
        assertTrue(teks, teks.contains("1 Kabel Uji 5 m X 1.000 = 5.000"));
        assertTrue(teks, teks.contains("LABA KOTOR 95.000"));
        assertTrue(teks, teks.contains("1 UJIPEND = 20.000"));
        assertTrue(teks, teks.contains("UJIBIAYA = 30.000"));
        assertTrue(Uji.pesan.toString(), Uji.pesan.isEmpty());
        // the report rows name the material
        java.sql.ResultSet rs = Uji.field(f, "rsprint");
        // Rewinds the result set so the loop reads every row, wherever the form left the cursor.
        rs.beforeFirst();
        java.util.List<String> bahan = new java.util.ArrayList<>();
        while (rs.next()) {
            if ("UJIM1".equals(rs.getString(2))) {
                bahan.add(rs.getString(3));
            }
        }
        assertEquals("[Kabel Uji]", bahan.toString());
        // jButton7 saves to the file set in Uji.simpanKe, and jButton6 prints. With no default
        // printer, printing only adds a message.
        File xls = File.createTempFile("labarugi", ".xls");
        Uji.simpanKe = xls;
        Uji.klik(f, "jButton7");
        assertTrue(new String(Files.readAllBytes(xls.toPath())).contains("Kabel Uji"));
        xls.delete();
        Uji.klik(f, "jButton6");
        // a folder that is not there: not saved, and said so
        Uji.simpanKe = new File(xls.getPath() + "-tidakada", "laporan.xls");
        Uji.klik(f, "jButton7");
        assertEquals("[Data Tersimpan, Printer default tidak ditemukan, data tidak dicetak, Gagal Menyimpan : "
                + Uji.simpanKe.getPath() + " (No such file or directory)]", Uji.pesan.toString());
        // costs above the income
        Uji.sql("UPDATE biaya_pendapatanlain2 SET kredit=200000 WHERE tipe='UJIBIAYA'");
        // 95000 + 20000 − 200000 = −85000. A negative result is labelled RUGI and shows the amount
        // without its sign.
        assertEquals("RUGI BERSIH = Rp85.000", laporan(0));
    }

    @Test
    public void biayaBahanMenurutMetode() {
        // FIFO uses the older 1000s, LIFO the newer 2000s, Average 1500 each
        assertEquals("LABA BERSIH = Rp85.000", laporan(0));
        // LIFO takes 5 × 2000 = 10000, so 100000 − 10000 + 20000 − 30000 = 80000.
        assertEquals("LABA BERSIH = Rp80.000", laporan(1));
        // Average is 30000 / 20 = 1500, so 5 × 1500 = 7500 and the result is 82500.
        assertEquals("LABA BERSIH = Rp82.500", laporan(2));
    }
}
