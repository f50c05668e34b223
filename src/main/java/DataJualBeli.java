/**
 * One line of a receipt, as GlobalFunction.preparePrint and preparePrintPortrait read it.
 */
public class DataJualBeli {

    String idproduk, namaproduk;
    double jumlah, hargasatuan, diskon, subtotal;

    /**
     * Each boxed argument is unboxed into a double field, so a null for any of them throws
     * NullPointerException.
     */
    public DataJualBeli(String idproduk, String namaproduk, Double jumlah, Double hargasatuan, Double diskon, Double subtotal) {
        this.idproduk = idproduk;
        this.namaproduk = namaproduk;
        this.jumlah = jumlah;
        this.hargasatuan = hargasatuan;
        this.diskon = diskon;
        this.subtotal = subtotal;
    }
}
