import javax.swing.JDesktopPane;

/**
 * List of the saved material-usage notes; it works as the sales list, on pemakaianbahan and with
 * the usage entry form.
 */
public class FRListPemakaianBahan extends FRListPenjualanProduk {

    public FRListPemakaianBahan(String namaop, GlobalFunction mygf, JDesktopPane mdijd) {
        super(namaop, mygf, mdijd);
        setTitle("Daftar Pemakaian Bahan Baku");
    }

    @Override
    String getSQL() {
        return "SELECT nonota AS NoNota,tanggal AS Tanggal,catatan AS Catatan,grandtotal AS TotalPemakaian "
                + "FROM pemakaianbahan GROUP BY nonota ORDER BY nonota";
    }

    @Override
    void buka(String nonota, boolean readOnly) {
        // The same steps as the parent's buka, but the usage entry form is opened instead of the
        // sales form.
        FRTambahPemakaianBahan form = new FRTambahPemakaianBahan(NAMAOPERATOR, gf);
        form.Finduk = this;
        if (nonota != null) {
            form.readOnly = readOnly;
            form.isedit = true;
            form.setIDText(nonota);
        }
        tampil(form);
    }
}
