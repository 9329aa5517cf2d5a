package com.zenvalin.magazine;

/**
 * Permission name constants, so code can use this field instead of the raw string.
 */
public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.bestrecipesmag.BestRecipes.permission.C2D_MESSAGE";
    }
}
