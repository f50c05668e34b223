/**
 * Created by FRLogin at start-up; it holds nothing.
 */
public class ConstKoneksi {
}
