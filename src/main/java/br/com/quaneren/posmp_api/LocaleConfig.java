/*
 * One shared pt-BR Locale constant, built once when the class loads.
 */
package br.com.quaneren.posmp_api;

import java.util.Locale;

/**
 * The locale the library formats its figures in (Brazilian Portuguese).
 */
public class LocaleConfig {

    public static final Locale LOCALE = new Locale("pt", "BR");
}
