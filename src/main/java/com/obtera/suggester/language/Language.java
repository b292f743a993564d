package com.obtera.suggester.language;

import java.util.TreeMap;

/**
 * Class Language specify everithing that is different between languages.
 */
public abstract class Language {
  private static TreeMap languages = new TreeMap(); // languages specific for autocompletion/suggester engine
  public String langCode;
  private final static int FUZZY_SHORT_WORD_LEN = 7;

  /**
   * @param lang is word representing language. Based on the value of this parameter instance of appropriate Language class is returned.
   */
  public static Language getLanguage(String lang) {
    // Returns null when no language is registered under lang.
    return (Language) languages.get(lang);
  }

  /**
   * Sums a score of 0 to 2 per character, checked in both directions, so a larger result means
   * less similar words. Two empty strings give 0.
   */
  public int compareWords(String st1, String st2) {
    // An empty word gives -1, so its loops never run.
    int last1 = st1.length() - 1;
    int last2 = st2.length() - 1;
    int dist = 0;

    if (last1 == last2) {
      // Words of up to 7 characters use the 3-character window, and longer ones use the
      // 5-character window.
      if (last1 < FUZZY_SHORT_WORD_LEN) {
        for (int i = 0; i <= last1; i++) {
          dist += countWeight(getCloseChars(st1.charAt(i)), getCloseChars1(st2, i));
          dist += countWeight(getCloseChars(st2.charAt(i)), getCloseChars1(st1, i));
        }
      } else {
        for (int i = 0; i <= last1; i++) {
          dist += countWeight(getCloseChars(st1.charAt(i)), getCloseChars2(st2, i));
          dist += countWeight(getCloseChars(st2.charAt(i)), getCloseChars2(st1, i));
        }
      }
      return dist;
    }

    // For different lengths, each character is aligned once from the start and once from the end.
    // Indexes beyond the other word clamp to its edge window.
    if (last2 < FUZZY_SHORT_WORD_LEN) {
      for (int i = 0; i <= last1; i++) {
        dist += countWeight(getCloseChars(st1.charAt(i)), getCloseChars1(st2, i));
        dist += countWeight(getCloseChars(st1.charAt(last1 - i)), getCloseChars1(st2, last2 - i));
      }
    } else {
      for (int i = 0; i <= last1; i++) {
        dist += countWeight(getCloseChars(st1.charAt(i)), getCloseChars2(st2, i));
        dist += countWeight(getCloseChars(st1.charAt(last1 - i)), getCloseChars2(st2, last2 - i));
      }
    }

    if (last1 < FUZZY_SHORT_WORD_LEN) {
      for (int i = 0; i <= last2; i++) {
        dist += countWeight(getCloseChars(st2.charAt(i)), getCloseChars1(st1, i));
        dist += countWeight(getCloseChars(st2.charAt(last2 - i)), getCloseChars1(st1, last1 - i));
      }
    } else {
      for (int i = 0; i <= last2; i++) {
        dist += countWeight(getCloseChars(st2.charAt(i)), getCloseChars2(st1, i));
        dist += countWeight(getCloseChars(st2.charAt(last2 - i)), getCloseChars2(st1, last1 - i));
      }
    }

    return dist;
  }

  /**
   * Returns 0 if x1's first character is in x2, 1 if any later character of x1 is, and 2
   * otherwise.
   */
  int countWeight(String x1, String x2) {
    if (x2.indexOf(x1.charAt(0), 0) >= 0) {
      return 0;
    }

    for (int i = 1; i < x1.length(); i++) {
      if (x2.indexOf(x1.charAt(i), 0) >= 0) {
        return 1;
      }
    }

    return 2;
  }

  /**
   * Must return a non-empty string, since countWeight reads its first character.
   */
  public abstract String getCloseChars(char ch);

  /**
   * Method returns string which is substring of x2 and contains 3 characters, whitch begins in "cent-1" character of original string. If is string shorter, then some characters
   * before or after can be added.
   */
  String getCloseChars1(String x2, int cent) {
    // For "word", cent 1 gives "wor", cent 0 or below gives "wo", and cent 3 or beyond gives "rd".
    int len = x2.length();
    int start = cent - 1;
    int stop = start + 3;

    if (start < 0) {
      start = 0;
      stop = 2;
    }

    if (stop > len) {
      stop = len;
      start = stop - 2;
      if (start < 0) {
        start = 0;
      }
    }

    return x2.substring(start, stop);
  }

  /**
   * Method returns string which is substring of x2 and contains 5 characters, whitch begins in "cent-2" character of original string. If is string shorter, then some characters
   * before or after can be added.
   */
  String getCloseChars2(String x2, int cent) {
    // For "abcdefgh", cent 4 gives "cdefg", cent 1 "abc", cent 0 or below "ab", cent 6 "fgh", and
    // cent 7 or beyond "gh".
    int len = x2.length();
    int start = cent - 2;
    int stop = cent + 3;

    if (start < 0) {
      stop = start < -1 ? 2 : 3;
      start = 0;
    }

    if (stop > len) {
      if (stop > len + 1) {
        start = len - 2;
      } else {
        start = len - 3;
      }

      stop = len;

      if (start < 0) {
        start = 0;
      }
    }

    return x2.substring(start, stop);
  }
}
