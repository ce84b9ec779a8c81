/*
 * Reuses VodMoviesActivity unchanged, declaring no members of its own.
 */
package com.galtedex.dvbott.fragment;

public class SVodMoviesActivity extends VodMoviesActivity {
}
