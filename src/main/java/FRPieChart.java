/*
 * Builds a JFreeChart pie from the given data set and title, and makes its chart panel the whole
 * content of the frame.
 */
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Pie chart of the shares in a data set, each slice labelled with its percentage.
 */
public class FRPieChart extends javax.swing.JInternalFrame {

    public FRPieChart() {
        super("Grafik Persentase", true, true, true, true);
        setSize(700, 500);
    }

    /**
     * Legend and tooltips are on and URLs are off; in the label pattern, {0} is the section key
     * and {2} its percentage. Each call replaces the previous chart.
     */
    public void PrepareData(DefaultPieDataset data, String judul) {
        JFreeChart chart = ChartFactory.createPieChart(judul, data, true, true, false);
        ((PiePlot) chart.getPlot()).setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2}"));
        setContentPane(new ChartPanel(chart));
        validate();
    }
}
