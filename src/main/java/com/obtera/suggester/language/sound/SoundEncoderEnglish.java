package com.obtera.suggester.language.sound;

/**
 * 
 * Class SoundEncoderEnglish encode input word to word which give to homofones similar code
 */
public class SoundEncoderEnglish extends SoundEncoder {
  
  static String vowels = "AEIOU";
  static String frontv = "EIY";
  static String varson = "CSPTG";
  /**
   * Limits the number of codes produced, not the final length. X adds two characters, so a code
   * can reach 11.
   */
  final static int maxCodeLen = 10;

  /**
   * Sound code for SoundEncoderEnglish
   * 
   * @return sound code of the word, empty string for null or empty input.
   */
  public String getSoundCode(String str) {
    if ((str == null) || (str.length() == 0)) {
      return "";
    }

    // A single character is returned uppercased and not encoded. This also guarantees that st[1]
    // exists below.
    if (str.length() == 1) {
      return str.toUpperCase(); // For one character we done work
    }

    char c, prev = ' ';
    char st[] = str.toUpperCase().toCharArray();
    char output[];
    StringBuffer tmpStr = new StringBuffer(40);
    StringBuffer result = new StringBuffer(10);
    int last;
    int out = 0; // position in output
    int i = 0; // position in input

    // handle initial letter combinations
    switch (st[0]) {
    case 'G':
    case 'K':
    case 'P':
      if (st[1] == 'N')
        tmpStr.append(st, 1, st.length - 1);
      else
        tmpStr.append(st);
      break;
    case 'X':
      st[0] = 'S';
      tmpStr.append(st);
      break;
    case 'W':
      if (st[1] == 'R')
        tmpStr.append(st, 1, st.length - 1);
      else if (st[1] == 'H') {
        tmpStr.append(st, 1, st.length - 1);
        // Overwrites the leading H with W, so WH becomes W.
        tmpStr.setCharAt(0, 'W');
      } else
        tmpStr.append(st);
      break;
    case 'A':
      if (st[1] == 'E') {
        tmpStr.append(st, 1, st.length - 1);
        break;
      }
    // An A not followed by E falls through to here.
    default:
      tmpStr.append(st);
      break;
    }

    // output and tmpStr hold the same text, so each indexOf(pattern, i) == i below tests for a
    // match starting exactly at i.
    output = tmpStr.toString().toCharArray();
    last = tmpStr.length();

    // Characters the switch does not handle add nothing but still advance i. For example, "KNIGHT"
    // becomes "NIGHT" and encodes to "NT".
    while (out < maxCodeLen && i < last) {
      c = output[i]; // current character

      // short-circuit doubles unless we're doing 'CC'
      if (c != 'C' && i > 0 && output[i - 1] == c)
        i++;
      // else switch on c, altering i extra on multibyte sequences.
      else {
        // A letter equal to its predecessor is skipped, except C, so "ACCENT" gives "AKSNT".
        switch (c) {

        case 'G':
          // silent G in final GH and in GH before a consonant
          if ((i + 2) == last && output[i + 1] == 'H' || (i + 2) < last && output[i + 1] == 'H' && vowels.indexOf(output[i + 2]) < 0) {
            break;
          }
          
          // silent G in non-initial GN and in GNED
          if (i > 0 && tmpStr.toString().indexOf("GN", i) == i || tmpStr.toString().indexOf("GNED", i) == i) {
            break;
          }
          
          prev = ' ';
          if (i > 0)
            prev = output[i - 1];
          
          // soft G before a front vowel
          if ((i + 1) < last && frontv.indexOf(output[i + 1]) >= 0 && prev != 'G') {
            result.append('J');
            out++;
          } else {
            result.append('K');
            out++;
          }
          
          break;

        case 'D':
          if ((i + 2) < last && output[i + 1] == 'G' && frontv.indexOf(output[i + 2]) >= 0) {
            result.append('J');
            // Together with the i++ below, DGE, DGI and DGY consume three characters as one J.
            i += 2;
            out++;
            break;
          }
          
          result.append('T');
          out++;
          break;
        case 'T':
          if (tmpStr.toString().indexOf("TIA", i) == i || tmpStr.toString().indexOf("TIO", i) == i) {
            result.append('X');
            out++;
            break;
          }
          
          if (tmpStr.toString().indexOf("TCH", i) == i) {
            // silent T in TCH
            break;
          }
          
          if (tmpStr.toString().indexOf("TH", i) == i) {
            // '0' is the code for TH. The H is then dropped because T is in varson.
            result.append('0');
            out++;
            break;
          }
          
          result.append('T');
          out++;
          break;

        /* Change 'PH' -> 'F' */
        case 'P':
          // Only F is emitted here; the following H is dropped in case 'H' because P is in varson.
          if ((i + 1) < last && output[i + 1] == 'H') {
            result.append('F');
            out++;
            break;
          }
          
          result.append(c);
          out++;
          break;

        case 'C':
          if (i > 0 && output[i - 1] == 'S' && (i + 1) < last && frontv.indexOf(output[i + 1]) >= 0) {
            break;
          }
          
          if (tmpStr.toString().indexOf("CIA", i) == i) {
            result.append('X');
            out++;
            break;
          }
          
          if ((i + 1) < last && frontv.indexOf(output[i + 1]) >= 0) {
            result.append('S');
            out++;
            break;
          }
          
          if (i > 0 && tmpStr.toString().indexOf("SCH", i - 1) == i - 1) {
            // "school"
            result.append('K');
            out++;
            break;
          }
          
          if (tmpStr.toString().indexOf("CH", i) == i) {
            // initial CH followed by a consonant sounds like K
            if (i == 0 && last >= 3 && vowels.indexOf(output[2]) < 0) {
              result.append('K');
              out++;
              break;
            }
            
            result.append('X');
            out++;
            break;
          }
          
          result.append('K');
          out++;
          break;

        case 'X':
          result.append("KS");
          out += 2;
          break;
        case 'J':
          result.append('J');
          out++;
          break;
        case 'F':
          result.append('F');
          out++;
          break;
        case 'W':
        case 'Y':
          if ((i + 1) < last && vowels.indexOf(output[i + 1]) >= 0) {
            result.append(c);
            out++;
          }
          
          break;
        case 'Z':
          result.append('S');
          out++;
          break;

        case 'A':
        case 'E':
        case 'I':
        case 'O':
        case 'U':
          // Position 0 of the processed text, so initial AE keeps its E.
          if (i == 0) {
            result.append(c);
            out++;
          }
          
          // don't encode vowels EXCEPT initial
          break;
        case 'K':
          // K right after C is dropped, so CK codes as a single K.
          if (i > 0 && output[i - 1] == 'C')
            ; // elide second k's after c's, etc.
          else {
            result.append(c);
            out++;
          }
          
          break;
        case 'L':
        case 'M':
        case 'N':
        case 'R':
          result.append(c);
          out++;
          break;

        /*
         * SH==> X, and SIO, and SIA ==> X.
         */
        case 'S':
          // The H of SH is dropped later because S is in varson.
          if (tmpStr.toString().indexOf("SH", i) == i || tmpStr.toString().indexOf("SIO", i) == i || tmpStr.toString().indexOf("SIA", i) == i) {
            result.append('X');
            out++;
            break;
          }
          
          result.append('S');
          out++;
          break;
        case 'V':
          result.append('F');
          out++;
          break;

        case 'H':
          // silent after C, S, P, T, G and when not followed by a vowel
          if ((i + 1) < last && (i == 0 || varson.indexOf(output[i - 1]) < 0) && vowels.indexOf(output[i + 1]) >= 0) {
            result.append(c);
            out++;
          }
          
          break;
        case 'B':
          // silent B in final MB and MBE
          if (i > 0 && output[i - 1] == 'M') {
            if ((i + 1) == last) {
              break;
            }
            
            if ((i + 2) == last && output[i + 1] == 'E') {
              break;
            }
          }
          
          result.append(c);
          out++;
          break;
        case 'Q':
          result.append('K');
          out++;
          break;
        } // end switch

        i++;
      } // end else from 'short-circuit if'
    }// end while
    return result.toString();
  }
}
