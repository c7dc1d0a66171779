/*
 * Stand-in for a rate-this-app prompt library (renamed c.e.a.g): c(Context) keeps the install
 * date and a launch count in the library's own preferences and loads them, with the opt-out flag
 * and the "ask later" date, into the static fields that MainActivity_UI reads.
 */
package c.e.a;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.Date;

public class g {
    static final String PREFS = "rate_prompt";
    static final String INSTALL_DATE = "install_date";
    static final String LAUNCH_TIMES = "launch_times";
    static final String OPT_OUT = "opt_out";
    static final String ASK_LATER_DATE = "ask_later_date";

    /** Install date, launch count, opted out, asked-later date. */
    public static Date a = new Date();
    public static int b;
    public static boolean c_4;
    public static Date d = new Date(0);
    public static b_2 e = new b_2(7, 10);
    public static a_2 f;
    public static WeakReference<Dialog> g;

    /** onStart: counts this launch and loads the stored state. */
    public static void c(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(INSTALL_DATE, 0) == 0) {
            editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1);
        editor.commit();
        a = new Date(prefs.getLong(INSTALL_DATE, 0));
        b = prefs.getInt(LAUNCH_TIMES, 0);
        c_4 = prefs.getBoolean(OPT_OUT, false);
        d = new Date(prefs.getLong(ASK_LATER_DATE, 0));
    }

    /** The user rated or declined: the prompt is not shown again. */
    static void optOut(Context context) {
        c_4 = true;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(OPT_OUT, true).commit();
    }

    /** The user chose later: the days count again from now. */
    static void askLater(Context context) {
        d = new Date();
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(ASK_LATER_DATE, d.getTime()).commit();
    }

    /** What the app hears of the user's answer. */
    public interface a_2 {
        void a();

        void b();

        void c();
    }

    /** When to ask (days, launches) and the dialog's texts; 0 keeps the library's own text. */
    public static class b_2 {
        public int b;
        public int c;
        public int d;
        public int e;
        public int f;
        public int g;
        public int h;
        public boolean i = true;

        public b_2(int days, int launches) {
            b = days;
            c = launches;
        }

        public static int a(b_2 config) {
            return config.d;
        }

        public static int b(b_2 config) {
            return config.e;
        }

        public static int c(b_2 config) {
            return config.f;
        }

        public static int d(b_2 config) {
            return config.g;
        }

        public static int e(b_2 config) {
            return config.h;
        }
    }
}
