/*
 * Supports the UI tests. A daemon thread, started when the class loads, watches for dialogs and
 * answers them: it records option-pane messages in pesan, takes choices from jawaban and takes the
 * file from simpanKe. Form actions run through edt, so the calling test waits while the event
 * thread does the work. Form members, private or inherited, are reached by reflection through
 * field. The database helpers share one lazily created KoneksiDB: tests seed rows with sql, read
 * them with baris, and call bersihkan before and after each run.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test support: answers the program's modal dialogs as a user would, records what they said,
 * reaches the forms' private fields, and reads and writes the test's own rows in the database.
 */
class Uji {

    /** Messages of the dialogs shown, in order. */
    static final List<String> pesan = Collections.synchronizedList(new ArrayList<>());
    /** Option texts to choose in the next option dialogs; "Ya" (or OK) when empty. */
    static final ConcurrentLinkedQueue<String> jawaban = new ConcurrentLinkedQueue<>();
    /** File a file chooser selects; null cancels it. */
    static volatile File simpanKe;
    /**
     * Dialogs already handled. A dialog stays in the set while it lives, so it is answered once
     * even though it keeps showing until the queued setValue runs; the weak keys let disposed
     * dialogs be collected.
     */
    private static final Set<Window> sudah = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    /**
     * Created on first use by db() and kept for the rest of the run.
     */
    static KoneksiDB db;

    static {
        // Started once, on first use of the class; this one thread answers every later dialog.
        Thread penjaga = new Thread(Uji::jawabDialog);
        penjaga.setDaemon(true);
        penjaga.start();
    }

    /**
     * Polls every 50 ms off the event thread, so it still runs while a modal dialog holds a test
     * blocked inside edt.
     */
    private static void jawabDialog() {
        while (true) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            for (Window w : Window.getWindows()) {
                // Skips windows that are not dialogs, hidden dialogs, and any dialog already in
                // sudah; add returns false for a dialog seen before, so the check and the marking
                // happen in one step.
                if (!(w instanceof JDialog) || !w.isShowing() || !sudah.add(w)) {
                    continue;
                }
                JOptionPane op = cari((Container) w, JOptionPane.class);
                JFileChooser fc = cari((Container) w, JFileChooser.class);
                if (op != null) {
                    pesan.add(String.valueOf(op.getMessage()));
                    // Message and confirm panes without a custom option list are answered with OK.
                    Object pilihan = JOptionPane.OK_OPTION;
                    if (op.getOptions() != null) {
                        // Only panes with their own options take from the queue, and Ya is used
                        // when it is empty. A queued text that matches none of the options leaves
                        // OK_OPTION as the value.
                        String mau = jawaban.isEmpty() ? "Ya" : jawaban.poll();
                        for (Object o : op.getOptions()) {
                            if (o.equals(mau)) {
                                pilihan = o;
                            }
                        }
                    }
                    Object p = pilihan;
                    // setValue runs on the event thread; a dialog built by JOptionPane closes once
                    // its value is set.
                    SwingUtilities.invokeLater(() -> op.setValue(p));
                } else if (fc != null) {
                    // Driven on the event thread like the pane: with simpanKe null the chooser
                    // cancels, otherwise it selects that file and approves it.
                    SwingUtilities.invokeLater(() -> {
                        if (simpanKe == null) {
                            fc.cancelSelection();
                        } else {
                            fc.setSelectedFile(simpanKe);
                            fc.approveSelection();
                        }
                    });
                }
            }
        }
    }

    /**
     * Depth-first search in component order that returns the first component of the type at any
     * depth, or null if none is found; the container passed in is not itself tested.
     */
    static <T> T cari(Container c, Class<T> jenis) {
        for (Component k : c.getComponents()) {
            if (jenis.isInstance(k)) {
                return jenis.cast(k);
            }
            if (k instanceof Container) {
                T t = cari((Container) k, jenis);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Runs on the event thread and waits; dialogs it opens are answered meanwhile. */
    static void edt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String nama) {
        try {
            Class<?> c = o.getClass();
            while (true) {
                try {
                    Field f = c.getDeclaredField(nama);
                    f.setAccessible(true);
                    return (T) f.get(o);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike field, this looks only at methods declared by the object's own class and only at
     * those taking no parameters; a void method gives null.
     */
    static Object panggil(Object o, String nama) {
        try {
            Method m = o.getClass().getDeclaredMethod(nama);
            m.setAccessible(true);
            return m.invoke(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks a button or menu item field of the form. */
    static void klik(Object form, String tombol) {
        // doClick runs the action listeners at once on the event thread, so a modal dialog the
        // action opens holds edt until the watcher answers it.
        edt(() -> ((javax.swing.AbstractButton) field(form, tombol)).doClick());
    }

    static void ketik(Object form, String isian, String teks) {
        // setText replaces the whole content of the field rather than adding to it.
        edt(() -> ((javax.swing.text.JTextComponent) field(form, isian)).setText(teks));
    }

    /** A key pressed and released on a field of the form. */
    static void tekan(Object form, String isian, int kode) {
        edt(() -> {
            Component c = field(form, isian);
            // No KEY_TYPED event is sent, so the text is not changed; only handlers of key presses
            // and releases react, as with Shift in UbahIDTest.
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, kode, KeyEvent.CHAR_UNDEFINED));
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, kode, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** Selects a view row of the form's jTable1 and double-clicks it. */
    static void klikDuaKali(Object form, int baris) {
        edt(() -> {
            JTable t = field(form, "jTable1");
            // The row is a view index. Only a MOUSE_CLICKED event with a click count of 2 at point
            // 5,5 is sent, with no press or release before it.
            t.setRowSelectionInterval(baris, baris);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        });
    }

    /** Logs in through FRLogin and returns the main window it opens, or null. */
    static MDIForm login(String user, String pass) {
        // One-element array so the lambda can hand the new form back to this thread.
        FRLogin[] login = new FRLogin[1];
        edt(() -> login[0] = new FRLogin());
        ketik(login[0], "tuser", user);
        ketik(login[0], "tpass", pass);
        klik(login[0], "jButton1");
        // The login form is disposed whether or not the login worked; the search below shows
        // whether a main window appeared.
        edt(() -> login[0].dispose());
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MDIForm && f.isShowing()) {
                return (MDIForm) f;
            }
        }
        return null;
    }

    /** Opens a screen through the main window's menu item and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends JInternalFrame> T buka(MDIForm mdi, String menu, Class<T> jenis) {
        klik(mdi, menu);
        // The menu action has already run by the time klik returns, so the new frame is on the
        // desktop when layar looks.
        return (T) layar(mdi, jenis);
    }

    /** The newest frame of this kind on the desktop (of the main window or of a form). */
    static JInternalFrame layar(Object pemilik, Class<?> jenis) {
        // For a form, its content pane must itself be a JDesktopPane or the cast fails; frames
        // inside that pane are searched instead of the main desktop.
        JDesktopPane d = pemilik instanceof MDIForm ? field(pemilik, "desktop") : (JDesktopPane) ((JInternalFrame) pemilik).getContentPane();
        for (JInternalFrame f : d.getAllFrames()) {
            // The first visible frame of the type in getAllFrames order is returned; hidden frames
            // are skipped, and null means none is open.
            if (jenis.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    static void tutup(MDIForm mdi) {
        edt(() -> {
            // The internal frames are disposed first and then the main window, all in one
            // event-thread task.
            for (JInternalFrame f : ((JDesktopPane) field(mdi, "desktop")).getAllFrames()) {
                f.dispose();
            }
            mdi.dispose();
        });
    }

    static JMenuItem menu(MDIForm mdi, String nama) {
        return field(mdi, nama);
    }

    //==== database ====
    static java.sql.Connection db() {
        // Not synchronized; the object is created on first use and reused for every later
        // statement.
        if (db == null) {
            db = new KoneksiDB();
        }
        return db.getConection();
    }

    static void sql(String st, Object... nilai) {
        try {
            try (PreparedStatement ps = db().prepareStatement(st)) {
                for (int i = 0; i < nilai.length; i++) {
                    // Values bind to the ? placeholders from index 1 in argument order. Table
                    // names cannot be bound, so callers concatenate them into st.
                    ps.setObject(i + 1, nilai[i]);
                }
                ps.execute();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** All rows of a query, each row's columns joined with "|". */
    static List<String> baris(String st, Object... nilai) {
        List<String> hasil = new ArrayList<>();
        try {
            try (PreparedStatement ps = db().prepareStatement(st)) {
                for (int i = 0; i < nilai.length; i++) {
                    ps.setObject(i + 1, nilai[i]);
                }
                // The result set is closed along with the statement at the end of the try block.
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    List<String> kolom = new ArrayList<>();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        kolom.add(rs.getString(i));
                    }
                    // For example, SELECT idcustomer,nama gives UJIC9|Pelanggan Uji; a SQL NULL
                    // column becomes the text null.
                    hasil.add(String.join("|", kolom));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // An empty list means no row matched.
        return hasil;
    }

    /** Removes every row that the tests make: their ids and names start with UJI. */
    static void bersihkan() {
        for (String t : new String[]{"produk", "hargaproduk", "grouphargaproduk", "pembelianproduk", "pemakaianbahan",
            "penjualansales", "pengambilansales", "returproduksales", "produkpic"}) {
            // The table names are written into the SQL text, so each of these tables must have an
            // idproduk column.
            sql("DELETE FROM " + t + " WHERE idproduk LIKE 'UJI%'");
        }
        for (String t : new String[]{"customer", "penjualanproduk", "bayarhutangc"}) {
            sql("DELETE FROM " + t + " WHERE idcustomer LIKE 'UJI%'");
        }
        // Also removes sales that name a UJI product but no UJI customer.
        sql("DELETE FROM penjualanproduk WHERE idproduk LIKE 'UJI%'");
        // These rows are removed by receipt number, whatever their customer.
        sql("DELETE FROM bayarhutangc WHERE nonota='AUTO'");
        sql("DELETE FROM biaya_pendapatanlain2 WHERE tipe LIKE 'UJI%'");
        sql("DELETE FROM tipebiaya WHERE idtipe LIKE 'UJI%'");
        sql("DELETE FROM sales WHERE idsales LIKE 'UJI%'");
        sql("DELETE FROM hakuser WHERE namauser LIKE 'UJI%'");
        sql("DELETE FROM jreg WHERE jawab LIKE 'UJI%'");
        // Clearing the recorded messages and pending answers keeps one test's dialogs out of the
        // next test's checks.
        pesan.clear();
        jawaban.clear();
    }
}
