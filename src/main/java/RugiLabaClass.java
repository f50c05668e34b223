/*
 * Works out, in the constructor, the purchase cost, sales total and profit or loss of one product
 * over a date range, using its own short-lived connection. Stock left at the end date is purchases
 * minus usage up to that date. The quantity used inside the range is then priced at the average
 * purchase price (tipe 2) or by walking purchase rows in date order, ascending for tipe 1 and
 * descending otherwise. The getters only return the stored figures, so each product or range needs
 * a new instance.
 */
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class RugiLabaClass {
    /**
     * Each instance opens its own database connection through the KoneksiDB constructor, which
     * exits the application if that fails. The constructor closes it when it is done.
     */
    KoneksiDB koneksisub=new KoneksiDB();
    /**
     * Boxed Doubles read by the getters; LabaRugi falls back to 0.0 when any query fails.
     */
    Double LabaRugi=0.0,TotalPembelian=0.0,TotalPenjualan=0.0;
    String IDProdukBeli="";
    int TIPE=0;

    /**
     * All parameters are bound as strings. The statement stays open until the constructor closes
     * the connection. Returns null on error, which makes the next call to next() throw into the
     * constructor's catch.
     */
    private ResultSet pilihSQL(String st,String... nilai){
        ResultSet rs=null;
        try{
            PreparedStatement ps=koneksisub.getConection().prepareStatement(st);
            for(int i=0;i<nilai.length;i++) ps.setString(i+1,nilai[i]);
            rs=ps.executeQuery();
        }catch(SQLException e){
            System.err.println("Error SQL: " + e.getMessage());
            JOptionPane.showMessageDialog(new JFrame(),"Error SELECT : " + e.getMessage(),"Warning",JOptionPane.INFORMATION_MESSAGE);
        }
        return rs;
    }

    /**
     * idprodukBeli is matched with LIKE, so it may hold % wildcards to cover several products; the
     * dates are bound as strings and compared against tanggal by the database.
     */
    public RugiLabaClass(String idprodukBeli,String tglSQLawal,String tglSQLakhir,int tipe){
        TIPE=tipe;
        Double totaljualsales=0.0;
        String st;
        Double terjualSales1range=0.0;
        IDProdukBeli=idprodukBeli;
        ResultSet rsbeli,rsjual;
        double tmpjumkalisatmindisk=0.0;
        double sumdiskglobal=0.0;
        double sumgrandtot=0.0;
        try {
            Double totalbeli,totaljual;
            st="SELECT sum(jumlah) FROM pembelianproduk WHERE tanggal<=? AND idproduk like ?";
            rsbeli=pilihSQL(st,tglSQLakhir,IDProdukBeli);
            if (rsbeli.next()){
                totalbeli=rsbeli.getDouble(1);
            }else totalbeli=0.0;

            st="SELECT sum(jumlah) FROM pemakaianbahan WHERE tanggal<=? AND idproduk like ?";
            rsjual=pilihSQL(st,tglSQLakhir,IDProdukBeli);
            if (rsjual.next()){
                totaljual=rsjual.getDouble(1);
            }else totaljual=0.0;
            // Stock still on hand at the end date; that many purchased units are skipped before
            // sold units are priced.
            Double belumterjual=totalbeli-totaljual-totaljualsales;

            tmpjumkalisatmindisk=0.0;
            sumdiskglobal=0.0;
            sumgrandtot=0.0;
            Double terjual1range,totalhargajual1range=0.0;
            // Quantity used within the range, with both ends included.
            st="SELECT sum(jumlah) FROM pemakaianbahan WHERE tanggal>=?"+
                         " AND tanggal<=? AND idproduk like ?";
            rsjual=pilihSQL(st,tglSQLawal,tglSQLakhir,IDProdukBeli);
            if (rsjual.next()){
                terjual1range=rsjual.getDouble(1);
            }else {
                terjual1range=0.0;
                totalhargajual1range=0.0;
            }
            tmpjumkalisatmindisk=0.0;
            sumdiskglobal=0.0;
            sumgrandtot=0.0;
            Double totalhargajualSales1range=0.0;
            Double totalstok=belumterjual+terjual1range+terjualSales1range;
            if (tipe==2){
                // average purchase price over all purchases up to the end date
                tmpjumkalisatmindisk=0.0;
                sumdiskglobal=0.0;
                sumgrandtot=0.0;
                st="SELECT sum(jumlah),sum(jumlah*hargasatuan-diskonsatuan),sum(diskonglobal),sum(grandtotal) "+
                         "FROM pembelianproduk WHERE tanggal<=? AND idproduk like ?";
                rsjual=pilihSQL(st,tglSQLakhir,IDProdukBeli);
                double hargabelisat=0.0;
                if (rsjual.next()){
                    tmpjumkalisatmindisk=rsjual.getDouble(2);
                    sumdiskglobal=rsjual.getDouble(3);
                    sumgrandtot=rsjual.getDouble(4);
                    double totbeli=0.0;
                    if((sumdiskglobal+sumgrandtot)!=0){
                        // Spreads the global discount over the line totals: with a line net of
                        // 1000, diskonglobal 100 and grandtotal 900, the share is 10 percent and
                        // totbeli becomes 900; divided by 90 units that is 10 per unit.
                        totbeli=tmpjumkalisatmindisk*(100-(sumdiskglobal*100/(sumgrandtot+sumdiskglobal)))/100;
                    }
                    if (rsjual.getDouble(1)!=0) hargabelisat=totbeli/rsjual.getDouble(1);
                }
                TotalPembelian=(terjual1range+terjualSales1range)*hargabelisat;
            }else {
                // walk purchases in order (ASC for tipe 1, otherwise DESC): skip the unsold stock, then price the sold quantity
                String tback="DESC";
                if (tipe==1) tback="ASC";
                // Net price per unit of each purchase row after its line discount and its share of
                // the global discount, worked out in SQL so the loops below only multiply.
                st="SELECT jumlah,((jumlah*hargasatuan-diskonsatuan)*(100-(diskonglobal*100)/(grandtotal+diskonglobal))/100)/jumlah "+
                         "FROM pembelianproduk WHERE tanggal<=? AND idproduk like ? "+
                         "ORDER BY tanggal "+tback+", idx "+tback;
                rsjual=pilihSQL(st,tglSQLakhir,IDProdukBeli);
                Double tmpbelum=belumterjual;
                Double jumlahtmp,harga=0.0;
                Boolean sisaketemu=false;
                Double totalhrgpembelian;
                Double tmpterjual;
                Double sisabelum=0.0;
                // The first pass uses up the unsold stock row by row; where it runs out, sisabelum
                // holds the units left in that row and harga holds their price. With rows 10@2,
                // 10@3, 10@4 and 12 unsold: 12-10=2, then 2-10=-8, so sisabelum=8 at price 3.
                while (!sisaketemu && rsjual.next()){
                    jumlahtmp=rsjual.getDouble(1);
                    harga=rsjual.getDouble(2);
                    tmpbelum=tmpbelum-jumlahtmp;
                    if (tmpbelum<=0){
                        sisabelum=-tmpbelum;
                        sisaketemu=true;
                    }
                }
                tmpterjual=terjual1range+terjualSales1range;
                tmpterjual=tmpterjual-sisabelum;
                sisaketemu=false;
                // If the sold quantity fits into that partly used row, only that row is priced:
                // selling 5 gives 5*3=15. Otherwise the whole remainder is priced and the next
                // loop carries on.
                if (tmpterjual<=0){
                    totalhrgpembelian=(tmpterjual+sisabelum)*harga;
                    sisaketemu=true;
                }else totalhrgpembelian=sisabelum*harga;
                // The second pass takes later rows until the sold quantity is covered; selling 12
                // in the example gives 8*3=24, then 4 units of the next row at 4, for a total of
                // 40. If the rows run out first, only the rows seen are counted.
                while (!sisaketemu && rsjual.next()){
                    jumlahtmp=rsjual.getDouble(1);
                    harga=rsjual.getDouble(2);
                    tmpterjual=tmpterjual-jumlahtmp;
                    if (tmpterjual<=0){
                        sisabelum=tmpterjual+jumlahtmp;
                        totalhrgpembelian=totalhrgpembelian+sisabelum*harga;
                        sisaketemu=true;
                    }else totalhrgpembelian=totalhrgpembelian+jumlahtmp*harga;
                }
                TotalPembelian=totalhrgpembelian;
            }

            TotalPenjualan=totalhargajual1range+totalhargajualSales1range;

            //hitung laba rugi
            LabaRugi=TotalPenjualan-TotalPembelian;

        }catch(Exception e){
            // TotalPembelian and TotalPenjualan keep whatever values they had reached before the
            // failure.
            LabaRugi=0.0;
        }
        // closing the connection releases every statement and result set it opened
        try {
            koneksisub.getConection().close();
        } catch (SQLException e) {
        }
    }

    /**
     * Unboxes the stored Double, which the constructor assigns on every path, so it is never null.
     */
    public double getLabaRugi(){
        return LabaRugi;
    }

    public double getTotalPenjualan(){
        return TotalPenjualan;
    }

    public double getTotalPembelian(){
        return TotalPembelian;
    }
}
