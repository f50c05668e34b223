/*
 * Builds a fixed, in-memory table model from a JDBC result set. The constructor reads each
 * column's label and a numeric flag from the metadata, then copies every row: Double for numeric
 * columns and String for the rest. getColumnClass and setAlignRIGHT read the same flags, so
 * sorting and right-aligned formatting apply to exactly the numeric columns. If an exception is
 * thrown while reading, it is printed, and the model keeps whatever columns and rows were read up
 * to that point.
 */
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Read-only table model over a result set: the column names are its labels and the rows are
 * copied when the model is built. Numeric columns hold Doubles.
 */
public class PubTableModel extends AbstractTableModel {

    /**
     * One Object[] per row, each as long as kolom.
     */
    private final List<Object[]> baris = new ArrayList<>();
    private String[] kolom = new String[0];
    /**
     * Runs parallel to kolom: true marks a column whose cells hold Double.
     */
    private boolean[] angka = new boolean[0];
    GlobalFunction gf;

    public PubTableModel(ResultSet rs, GlobalFunction mygf) {
        gf = mygf;
        try {
            ResultSetMetaData md = rs.getMetaData();
            kolom = new String[md.getColumnCount()];
            angka = new boolean[kolom.length];
            for (int i = 0; i < kolom.length; i++) {
                // JDBC columns start at 1, hence i + 1. The label is the SQL alias when the query
                // gives one.
                kolom[i] = md.getColumnLabel(i + 1);
                angka[i] = isAngka(md.getColumnType(i + 1));
            }
            while (rs.next()) {
                Object[] isi = new Object[kolom.length];
                for (int i = 0; i < kolom.length; i++) {
                    // getDouble returns 0 for SQL NULL, so an empty numeric cell becomes 0.0,
                    // while an empty text cell stays null. A DECIMAL 10250 is stored as 10250.0.
                    isi[i] = angka[i] ? (Object) rs.getDouble(i + 1) : rs.getString(i + 1);
                }
                baris.add(isi);
            }
        } catch (Exception e) {
            System.err.println("Error SQL: " + e.getMessage());
        }
    }

    /**
     * Only integer and decimal JDBC types count as numeric. Dates, BIT and every other type are
     * kept as text.
     */
    static boolean isAngka(int tipe) {
        switch (tipe) {
            case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
            case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC:
                return true;
            default:
                return false;
        }
    }

    /** Numeric columns are shown right-aligned, with thousands dots. */
    public void setAlignRIGHT(JTable table) {
        DefaultTableCellRenderer kanan = new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                // The cast holds because this renderer is only set on columns flagged numeric.
                setText(value == null ? "" : gf.buatTitik((Double) value));
            }
        };
        kanan.setHorizontalAlignment(JLabel.RIGHT);
        for (int i = 0; i < kolom.length; i++) {
            if (angka[i]) {
                // getColumn(i) uses view order, so this must be called before the user moves any
                // columns.
                table.getColumnModel().getColumn(i).setCellRenderer(kanan);
            }
        }
    }

    @Override
    public String getColumnName(int column) {
        return kolom[column];
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Returning Double.class makes a JTable row sorter compare these columns as numbers.
        return angka[columnIndex] ? Double.class : String.class;
    }

    @Override
    public int getRowCount() {
        return baris.size();
    }

    @Override
    public int getColumnCount() {
        return kolom.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return baris.get(rowIndex)[columnIndex];
    }
}
