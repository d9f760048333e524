package com.lannevia.utils;

/** The log writer QHttpClient keeps a field of; nothing writes through it. */
public class LogWriter {
}
