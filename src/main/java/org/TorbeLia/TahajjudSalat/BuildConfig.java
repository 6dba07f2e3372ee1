package org.TorbeLia.TahajjudSalat;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
