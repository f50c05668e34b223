import java.awt.Component;
import java.awt.Font;
import java.security.MessageDigest;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Shared lookups and formatting, one object handed from the main window to every form. It holds
 * its own database connection; lookups that find nothing return an empty text or 0.
 */
public class GlobalFunction {

    /**
     * This connection is separate from the forms' own connections.
     */
    KoneksiDB koneksi = new KoneksiDB();
    /**
     * Default-locale format, shared with the forms' NumberFormat fields through toNumShow and
     * toNumSQL.
     */
    NumberFormat moneyformat = NumberFormat.getNumberInstance();
    /** Font tags of the HTML reports: ufont for printing, fontview for the screen, as a JEditorPane writes them back. */
    public String ufont = "<font size=\"2\">";
    public String fontview = "<font size=\"3\">";

    /**
     * Runs a query with its values bound as parameters and returns the first column of the first
     * row, or null when there is no row or the query fails.
     */
    private Object ambil(String st, Object... nilai) {
        try (PreparedStatement ps = koneksi.getConection().prepareStatement(st)) {
            for (int i = 0; i < nilai.length; i++) {
                ps.setObject(i + 1, nilai[i]);
            }
            ResultSet rs = ps.executeQuery();
            // Other columns and rows are ignored. A SQL NULL in the first column also gives null,
            // the same as no row.
            return rs.next() ? rs.getObject(1) : null;
        } catch (SQLException e) {
            System.err.println("Error SQL: " + e.getMessage());
            // Each failure also opens a dialog, including failures of lookups made inside a loop.
            JOptionPane.showMessageDialog(new JFrame(), "Error SELECT : " + e.getMessage(), "Warning", JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
    }

    private String teks(String st, Object... nilai) {
        Object hasil = ambil(st, nilai);
        return hasil == null ? "" : hasil.toString();
    }

    private double angka(String st, Object... nilai) {
        Object hasil = ambil(st, nilai);
        // The column must be numeric; any other type throws ClassCastException.
        return hasil == null ? 0 : ((Number) hasil).doubleValue();
    }

    //==== login dan hak user ====
    /** Identifies this installation: derived from the database server's host, data folder and database name. */
    public String getServerNumber() {
        String asal = teks("SELECT CONCAT(@@hostname, @@datadir, DATABASE())");
        // Takes the first 8 hex digits (32 bits) as an unsigned decimal in 0..4294967295. E.g. a
        // hash starting "0000000a" gives "10".
        return String.valueOf(Long.parseLong(HashMD5(asal).substring(0, 8), 16));
    }

    public String HashMD5(String isi) {
        try {
            StringBuilder hasil = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(isi.getBytes("UTF-8"))) {
                // Two lowercase hex digits per byte, 32 characters for an MD5 digest.
                hasil.append(String.format("%02x", b));
            }
            return hasil.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getTglSQLServerNow() {
        // The database server's date, not this computer's.
        return teks("SELECT DATE_FORMAT(CURDATE(), '%Y-%m-%d')");
    }

    /** Days from tgl1 to tgl2, both yyyy-MM-dd. */
    public int SelisihHari(String tgl1, String tgl2) {
        // Negative when tgl2 is earlier. Any other format throws DateTimeParseException.
        return (int) ChronoUnit.DAYS.between(LocalDate.parse(tgl1), LocalDate.parse(tgl2));
    }

    public boolean getHakUser(String user, String idhak) {
        // Only a row with stathak=1 grants the right.
        return ambil("SELECT idhak FROM hakuser WHERE namauser=? AND idhak=? AND stathak=1", user, idhak) != null;
    }

    @Override
    public void finalize() throws Throwable {
        koneksi.finalize();
        koneksi.getConection().close();
    }

    //==== customer dan produk ====
    public String getNamaCustomer(String id) {
        return teks("SELECT nama FROM customer WHERE idcustomer=?", id);
    }

    public String getKodeGroupCustomer(String id) {
        return teks("SELECT kodegroup FROM customer WHERE idcustomer=?", id);
    }

    public String getNamaProduk(String id) {
        return teks("SELECT namaproduk FROM produk WHERE idproduk=?", id);
    }

    public String getSatuan(String id) {
        return teks("SELECT satuan FROM produk WHERE idproduk=?", id);
    }

    public boolean validBarcode(String barcode) {
        // An empty barcode is rejected without a query.
        return !barcode.isEmpty() && ambil("SELECT idproduk FROM produk WHERE kodebarcode=?", barcode) != null;
    }

    public String getIDProdukBarcode(String barcode) {
        return teks("SELECT idproduk FROM produk WHERE kodebarcode=?", barcode);
    }

    public String getBarcodeIDProduk(String id) {
        return teks("SELECT kodebarcode FROM produk WHERE idproduk=?", id);
    }

    public boolean isProdukJasa(String id) {
        // An unknown product gives 0, so it counts as not a service.
        return angka("SELECT jasa FROM produk WHERE idproduk=?", id) == 1;
    }

    public boolean cekHargaDapatDiubah(String id) {
        return angka("SELECT hargabisadiubah FROM produk WHERE idproduk=?", id) == 1;
    }

    public ImageIcon getProdukPicture(String id) {
        Object gambar = ambil("SELECT gambar FROM produkpic WHERE idproduk=?", id);
        return gambar == null ? null : new ImageIcon((byte[]) gambar);
    }

    /** One column of the product's price tier for this quantity: the tier with the highest minimum not above it; 0 without a tier. */
    private double tingkat(String kolom, String id, double jumlah) {
        // kolom is joined into the SQL text, so only column names may be passed. Math.abs gives
        // negative quantities the same tier. E.g. with tiers at 1 and 10, a quantity of 12 or -12
        // uses tier 10, and 0.5 finds no tier.
        return angka("SELECT " + kolom + " FROM hargaproduk WHERE idproduk=? AND jumlahmin<=? ORDER BY jumlahmin DESC LIMIT 1", id, Math.abs(jumlah));
    }

    public int getPrioritas(String id, double jumlah) {
        return (int) tingkat("prioritas", id, jumlah);
    }

    public double getHargaSatuan(String id, double jumlah) {
        return tingkat("harga", id, jumlah);
    }

    public double getDiskon(String id, double jumlah) {
        return tingkat("diskon", id, jumlah);
    }

    /** "%" when the tier's discount is a percentage, "Rp" when it is an amount. */
    public String isDiskonPersen(String id, double jumlah) {
        // With no tier the value is 0, which gives "Rp".
        return tingkat("persen", id, jumlah) == 1 ? "%" : "Rp";
    }

    public double getMarkupHargaGroup(String group, String id, int prior) {
        return angka("SELECT markup FROM grouphargaproduk WHERE kodegroup=? AND idproduk=? AND prioritas=?", group, id, prior);
    }

    public double getMinusDiskonGroup(String group, String id, int prior) {
        return angka("SELECT minusdiskon FROM grouphargaproduk WHERE kodegroup=? AND idproduk=? AND prioritas=?", group, id, prior);
    }

    public double getJumlahProdukTable(JTable table, String id, int colId, int colJumlah) {
        double jumlah = 0;
        for (int i = 0; i < table.getRowCount(); i++) {
            if (id.equals(table.getValueAt(i, colId))) {
                // The ID column must hold Strings equal to id, and the quantity column must hold
                // Doubles, or the cast throws.
                jumlah += (Double) table.getValueAt(i, colJumlah);
            }
        }
        return jumlah;
    }

    /** Material stock at the end of tgl (yyyy-MM-dd): bought minus used. */
    public double getStokBahan(String tgl, String id) {
        // Parameters follow the placeholders: tgl, id, tgl, id. E.g. 10 bought and 3 used up to
        // tgl gives 7.
        return angka("SELECT (SELECT IFNULL(SUM(jumlah),0) FROM pembelianproduk WHERE tanggal<=? AND idproduk=?)"
                + "-(SELECT IFNULL(SUM(jumlah),0) FROM pemakaianbahan WHERE tanggal<=? AND idproduk=?)", tgl, id, tgl, id);
    }

    /**
     * Same value as getStokBahan, with the arguments in the opposite order.
     */
    public double getStokTokoOnly(String id, String tgl) {
        return getStokBahan(tgl, id);
    }

    public String getTglNota(String nonota) {
        // LIMIT applies to the whole UNION, so a nota found in both tables returns a single date.
        return teks("SELECT tanggal FROM penjualanproduk WHERE nonota=? UNION SELECT tanggal FROM penjualansales WHERE nonota=? LIMIT 1", nonota, nonota);
    }

    //==== setting ====
    public double getPPN() {
        return angka("SELECT ppn FROM setting LIMIT 1");
    }

    public int isLandscape() {
        return (int) angka("SELECT tipeprint FROM setting LIMIT 1");
    }

    /** First day of the current month, dd/MM/yyyy. */
    public String getTglAwalPeriode() {
        // "01" has no pattern letters, so SimpleDateFormat copies it as is. E.g. any day in March
        // 2024 gives 01/03/2024.
        return showdate("01/MM/yyyy", new Date());
    }

    public String getTglAkhirPeriode() {
        return showdate("dd/MM/yyyy", new Date());
    }

    //==== format ====
    /** A plain number ("1234.5") as the text of the NumberFormat fields; other text is returned as it is. */
    public String toNumShow(String angka) {
        try {
            return moneyformat.format(Double.parseDouble(angka));
        } catch (Exception e) {
            return angka;
        }
    }

    /** The text of a NumberFormat field as a plain number; text that is no number is returned as it is. */
    public String toNumSQL(String angka) {
        try {
            return String.valueOf(moneyformat.parse(angka.trim()).doubleValue());
        } catch (Exception e) {
            return angka;
        }
    }

    /** Thousands separated with dots, decimals after a comma: 1234567.5 gives 1.234.567,5. */
    public String buatTitik(double angka) {
        DecimalFormatSymbols simbol = new DecimalFormatSymbols();
        simbol.setGroupingSeparator('.');
        simbol.setDecimalSeparator(',');
        return new DecimalFormat("#,##0.##", simbol).format(angka);
    }

    public String loopChar(char c, int n) {
        // A zero or negative n gives "", so kiri and kanan accept text longer than the width.
        return n > 0 ? String.valueOf(c).repeat(n) : "";
    }

    public String makedigit(int angka, int panjang) {
        // Zero-padded to panjang and never cut: (7,4) gives "0007" and (12345,4) gives "12345".
        return String.format("%0" + panjang + "d", angka);
    }

    public String showdate(String pola, Date tgl) {
        return new SimpleDateFormat(pola).format(tgl);
    }

    public String showTimeNow() {
        return showdate("HH:mm:ss", new Date());
    }

    //==== cetak nota ====
    private String kiri(String isi, int lebar) {
        // Text longer than lebar is not cut, so it shifts the following columns to the right.
        return isi + loopChar(' ', lebar - isi.length());
    }

    private String kanan(String isi, int lebar) {
        return loopChar(' ', lebar - isi.length()) + isi;
    }

    /** Company name, address, phone and fax from setting, one line each. */
    private String kepalaNota() {
        String isi = "";
        try {
            ResultSet rs = koneksi.SelectSQL("SELECT namaperusahaan,alamat,notelp,nofax FROM setting");
            if (rs.next()) {
                isi = rs.getString(1) + "\r\n" + rs.getString(2) + "\r\n";
                if (!rs.getString(3).isEmpty()) {
                    isi += "No.Telp = " + rs.getString(3) + "\r\n";
                }
                if (!rs.getString(4).isEmpty()) {
                    isi += "No. Fax = " + rs.getString(4) + "\r\n";
                }
            }
        } catch (Exception e) {
        }
        return isi;
    }

    /** Wide receipt (about 80 columns): ID 20, name 20, quantity 10, price 15, discount 10, subtotal 15. */
    public String preparePrint(Date tgl, String jam, String nonota, String operator, String nama, DataJualBeli[] data,
            String catatan, double diskonglobal, double grandtotal, double bayar, double kembali, double ppn,
            String labeluang, boolean jual) {
        String isi = kepalaNota() + loopChar('-', 90) + "\r\n";
        isi += "No. Nota : " + nonota + loopChar(' ', 10) + "Tanggal : " + showdate("dd MMM yyyy", tgl) + " " + jam + "\r\n";
        isi += (jual ? "Customer : " : "Supplier : ") + nama + loopChar(' ', 10) + "Operator : " + operator + "\r\n";
        isi += loopChar('-', 80) + "\r\n";
        isi += kiri("ID Produk", 20) + kiri("Nama Produk", 20) + kiri("   Jumlah", 10) + kiri("   HargaSatuan", 15)
                + kiri("   Diskon", 10) + kiri("   Sub Total", 15) + "\r\n";
        for (DataJualBeli d : data) {
            isi += kiri(d.idproduk, 20) + kiri(d.namaproduk, 20) + kanan(buatTitik(d.jumlah), 10) + kanan(buatTitik(d.hargasatuan), 15)
                    + kanan(buatTitik(d.diskon), 10) + kanan(buatTitik(d.subtotal), 15) + "\r\n";
        }
        isi += loopChar('-', 80) + "\r\n";
        // Note, discount and total each take 20 columns. An empty discount still pads its column.
        isi += kiri(catatan, 20) + kiri(diskonglobal > 0 ? "Diskon " + buatTitik(diskonglobal) : "", 20)
                + kiri("Total       = " + buatTitik(grandtotal), 20) + "\r\n";
        if (ppn > 0) {
            isi += loopChar(' ', 40) + kiri("PPn         = " + buatTitik(ppn), 20) + "\r\n";
        }
        isi += loopChar(' ', 40) + kiri(kiri(labeluang, 12) + "= " + buatTitik(bayar), 20) + "\r\n";
        // A debt prints with its sign, e.g. kembali -40000 gives "Hutang      = -40.000".
        isi += loopChar(' ', 40) + (kembali < 0 ? "Hutang      = " : "Kembali     = ") + buatTitik(kembali);
        return isi;
    }

    /** Narrow receipt (30 columns): ID and quantity in 20, subtotal right-aligned in 10. */
    public String preparePrintPortrait(Date tgl, String jam, String nonota, String operator, String nama, DataJualBeli[] data,
            String catatan, double diskonglobal, double grandtotal, double bayar, double kembali, double ppn,
            String labeluang, boolean jual) {
        String isi = kepalaNota() + "Tanggal : " + showdate("dd MMM yyyy", tgl) + " " + jam + "\r\n";
        isi += loopChar('-', 30) + "\r\n";
        isi += "No. Nota : " + nonota + "\r\n";
        isi += (jual ? "Customer : " : "Supplier : ") + nama + "\r\n";
        isi += "Operator : " + operator + "\r\n";
        isi += loopChar('-', 30) + "\r\n";
        isi += kiri("ID Produk", 20) + kanan("Harga", 10) + "\r\n";
        for (DataJualBeli d : data) {
            String tmp = d.idproduk + " X " + buatTitik(d.jumlah);
            String sisa = "";
            // A text of 20 characters or more is cut at 19 and goes on in the next line.
            if (tmp.length() >= 20) {
                // E.g. "P123456789012345 X 2" (20 characters) prints "P123456789012345 X " and
                // then "2" alone on the next line.
                sisa = tmp.substring(19);
                tmp = tmp.substring(0, 19);
            }
            isi += kiri(tmp, 20) + kanan(buatTitik(d.subtotal), 10) + "\r\n";
            if (!sisa.isEmpty()) {
                isi += sisa + "\r\n";
            }
        }
        isi += loopChar('-', 30) + "\r\n";
        if (!catatan.isEmpty()) {
            isi += catatan + "\r\n";
        }
        if (diskonglobal > 0) {
            isi += loopChar(' ', 6) + "Diskon      = " + kanan(buatTitik(diskonglobal), 10) + "\r\n";
        }
        if (ppn > 0) {
            isi += loopChar(' ', 6) + "PPn         = " + kanan(buatTitik(ppn), 10) + "\r\n";
        }
        isi += loopChar(' ', 6) + "Total       = " + kanan(buatTitik(grandtotal), 10) + "\r\n";
        isi += loopChar(' ', 6) + kiri(labeluang, 12) + "= " + kanan(buatTitik(bayar), 10) + "\r\n";
        isi += loopChar(' ', 6) + (kembali < 0 ? "Hutang      = " : "Kembali     = ") + kanan(buatTitik(kembali), 10);
        return isi;
    }

    /** Prints the text in a fixed-width font of setting.ukuranfont points on the default printer, the wide layout landscape. */
    public void printString(Component induk, String isi) {
        // The receipts are built with \r\n, and only the \n line breaks are kept for the text
        // area.
        JTextArea kertas = new JTextArea(isi.replace("\r", ""));
        // The point size comes from setting; without a setting row it is 0.
        kertas.setFont(new Font(Font.MONOSPACED, Font.PLAIN, (int) angka("SELECT ukuranfont FROM setting LIMIT 1")));
        // The landscape choice comes from setting.tipeprint alone, whichever layout the text uses.
        new DocumentRenderer().print(kertas, isLandscape() == 1);
    }

    /** An HTML page of the rows of rs, under the title and above the footer. */
    public String GenerateWebData(ResultSet rs, String judul, String footer) {
        // Uses the screen font tag fontview, not the print tag ufont.
        String isi = "<html><body>" + fontview + "<b>" + judul + "</b><table border=1 cellspacing=0 cellpadding=2><tr>";
        try {
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                isi += "<th>" + md.getColumnLabel(i) + "</th>";
            }
            isi += "</tr>";
            // Rewinds so rows already read still appear. On a forward-only result set this throws,
            // and the page keeps only the header row.
            rs.beforeFirst();
            while (rs.next()) {
                isi += "<tr>";
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // Numeric columns are right-aligned in dot format, and a NULL number shows 0.
                    // A NULL text value shows "null".
                    isi += PubTableModel.isAngka(md.getColumnType(i))
                            ? "<td align=right>" + buatTitik(rs.getDouble(i)) + "</td>"
                            : "<td>" + rs.getString(i) + "</td>";
                }
                isi += "</tr>";
            }
        } catch (SQLException e) {
        }
        // After an error the page still ends with the rows written so far, the closing tag and the
        // footer.
        return isi + "</table>" + footer + "</body></html>";
    }
}
