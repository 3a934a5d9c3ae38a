package c1;

/** Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Callback under the shrunk build's name; app/ui/DatabaseOpenHelperFactory only passes it on. */
public class r_2 {
}
