/*
 * Parses a font-family XML resource into one of two results: a provider-backed request or a list
 * of local font files. The public parse entry skips to the first start tag, and b checks that it
 * is font-family. c then reads the family's attributes. If authority, package and query are all
 * set, c builds a FontRequest with certificate sets from a(Resources, int) and returns d.
 * Otherwise c collects each font child through d() into b_2, or returns null when there are none.
 * Unwanted elements are skipped with depth counting, and every TypedArray is recycled once its
 * values are read.
 */
package android.support.v4.content.a;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class a_2 {
   /**
    * Advances to the first start tag, and throws if the document ends before one appears.
    */
   public static a_2.a_3 a(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
      int type;
      do {
         type = parser.next();
      } while(type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

      if(type == XmlPullParser.START_TAG) {
         // b requires the current tag to be font-family, so any other root tag ends in an
         // XmlPullParserException rather than a null result.
         return b(parser, resources);
      } else {
         throw new XmlPullParserException("No start tag found");
      }
   }

   /**
    * Builds the certificate sets for a provider request from an array resource. An id of 0 or an
    * empty array yields an empty list, never null.
    */
   public static List<List<byte[]>> a(Resources resources, int id) {
      List certs;
      found: {
         if(id != 0) {
            TypedArray array = resources.obtainTypedArray(id);
            if(array.length() > 0) {
               certs = new ArrayList();
               // a first entry that is itself a resource means an array of certificate sets
               if(array.getResourceId(0, 0) != 0) {
                  for(int index = 0; index < array.length(); ++index) {
                     // Each entry names a string array whose Base64 strings form one set, so an
                     // array of two such references gives a list of two lists.
                     List decoded = a(resources.getStringArray(array.getResourceId(index, 0)));
                     certs.add(decoded);
                  }
               } else {
                  // Otherwise the id itself is read as one string array and becomes the single
                  // set.
                  List decoded = a(resources.getStringArray(id));
                  certs.add(decoded);
               }
               array.recycle();
               break found;
            }
            // Reached only for an empty array, so the array is recycled on both the filled path
            // and this one.
            array.recycle();
         }

         certs = null;
      }

      // The labelled block leaves certs null in the id-0 and empty cases, and both become an
      // immutable empty list.
      if(certs == null) {
         certs = Collections.emptyList();
      }

      return certs;
   }

   private static List<byte[]> a(String[] values) {
      ArrayList decoded = new ArrayList();
      int count = values.length;

      for(int index = 0; index < count; ++index) {
         // Base64.decode throws IllegalArgumentException on malformed input, and that exception
         // propagates out of the resource lookup.
         byte[] bytes = Base64.decode(values[index], Base64.DEFAULT);
         decoded.add(bytes);
      }

      return decoded;
   }

   // Skips the current element together with all of its nested elements.
   private static void a(XmlPullParser parser) throws XmlPullParserException, IOException {
      // Must be called while on a start tag, which the initial depth of 1 counts. Returns once the
      // matching end tag is consumed.
      int depth = 1;

      while(depth > 0) {
         switch(parser.next()) {
         case XmlPullParser.START_TAG:
            ++depth;
            break;
         case XmlPullParser.END_TAG:
            --depth;
         }
      }

   }

   private static a_2.a_3 b(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
      // require throws XmlPullParserException unless the parser sits on a font-family start tag.
      parser.require(XmlPullParser.START_TAG, null, "font-family");
      byte kind;
      if(parser.getName().equals("font-family")) {
         kind = 0;
      } else {
         kind = -1;
      }

      a_2.a_3 entry;
      switch(kind) {
      case 0:
         entry = c(parser, resources);
         break;
      default:
         a(parser);
         entry = null;
      }

      return entry;
   }

   private static a_2.a_3 c(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
      // Attributes come from the current start tag, so they must be read before the parser
      // advances.
      TypedArray attributes = resources.obtainAttributes(Xml.asAttributeSet(parser), android.support.compat.R.styleable.FontFamily);
      String authority = attributes.getString(android.support.compat.R.styleable.FontFamily_fontProviderAuthority);
      String providerPackage = attributes.getString(android.support.compat.R.styleable.FontFamily_fontProviderPackage);
      String query = attributes.getString(android.support.compat.R.styleable.FontFamily_fontProviderQuery);
      int certsId = attributes.getResourceId(android.support.compat.R.styleable.FontFamily_fontProviderCerts, 0);
      // 1 and 500 are the values used when these attributes are absent.
      int fetchStrategy = attributes.getInteger(android.support.compat.R.styleable.FontFamily_fontProviderFetchStrategy, 1);
      int fetchTimeout = attributes.getInteger(android.support.compat.R.styleable.FontFamily_fontProviderFetchTimeout, 500);
      attributes.recycle();
      a_2.a_3 entry;
      // All three provider strings must be present; if any is missing, the element is read as a
      // list of font children instead.
      if(authority != null && providerPackage != null && query != null) {
         // A provider family does not use its children; the loop consumes them up to the family's
         // end tag.
         while(parser.next() != XmlPullParser.END_TAG) {
            a(parser);
         }

         List certs = a(resources, certsId);
         android.support.v4.provider.FontRequest request = new android.support.v4.provider.FontRequest(authority, providerPackage, query, certs);
         entry = new a_2.d(request, fetchStrategy, fetchTimeout);
      } else {
         ArrayList fonts = new ArrayList();

         while(parser.next() != XmlPullParser.END_TAG) {
            // Text and other non-start events are passed over, and start tags other than font are
            // skipped whole.
            if(parser.getEventType() == XmlPullParser.START_TAG) {
               if(parser.getName().equals("font")) {
                  a_2.c_2 font = d(parser, resources);
                  fonts.add(font);
               } else {
                  a(parser);
               }
            }
         }

         // A family with no font children yields null instead of an empty entry.
         if(fonts.isEmpty()) {
            entry = null;
         } else {
            a_2.c_2[] fontArray = new a_2.c_2[fonts.size()];
            entry = new a_2.b_2((a_2.c_2[])fonts.toArray(fontArray));
         }
      }

      return entry;
   }

   /**
    * Reads one font element. For weight, style and font, the app-namespace attribute wins and the
    * android: attribute is the fallback.
    */
   private static a_2.c_2 d(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
      TypedArray attributes = resources.obtainAttributes(Xml.asAttributeSet(parser), android.support.compat.R.styleable.FontFamilyFont);
      boolean hasWeight = attributes.hasValue(android.support.compat.R.styleable.FontFamilyFont_fontWeight);
      int weightIndex;
      int styleIndex;
      if(hasWeight) {
         weightIndex = android.support.compat.R.styleable.FontFamilyFont_fontWeight;
      } else {
         weightIndex = android.support.compat.R.styleable.FontFamilyFont_android_fontWeight;
      }

      // Weight is 400 when neither attribute is set.
      int weight = attributes.getInt(weightIndex, 400);
      boolean hasStyle = attributes.hasValue(android.support.compat.R.styleable.FontFamilyFont_fontStyle);
      if(hasStyle) {
         styleIndex = android.support.compat.R.styleable.FontFamilyFont_fontStyle;
      } else {
         styleIndex = android.support.compat.R.styleable.FontFamilyFont_android_fontStyle;
      }

      boolean italic;
      // Only a style value of 1 means italic; a missing style reads as 0, which gives false.
      if(1 == attributes.getInt(styleIndex, 0)) {
         italic = true;
      } else {
         italic = false;
      }

      boolean hasFont = attributes.hasValue(android.support.compat.R.styleable.FontFamilyFont_font);
      int fontIndex;
      if(hasFont) {
         fontIndex = android.support.compat.R.styleable.FontFamilyFont_font;
      } else {
         fontIndex = android.support.compat.R.styleable.FontFamilyFont_android_font;
      }

      // The same attribute is read both as a resource id (0 if none) and as its string, and both
      // values are kept.
      int resourceId = attributes.getResourceId(fontIndex, 0);
      String fileName = attributes.getString(fontIndex);
      attributes.recycle();

      // This consumes any nested content so that the parser ends on this font's end tag, where the
      // family loop's next() continues.
      while(parser.next() != XmlPullParser.END_TAG) {
         a(parser);
      }

      return new a_2.c_2(fileName, weight, italic, resourceId);
   }

   /**
    * Result for a family of local fonts; a() returns the stored array itself.
    */
   public static final class b_2 implements a_2.a_3 {
      private final a_2.c_2[] a;

      public b_2(a_2.c_2[] fonts) {
         this.a = fonts;
      }

      public a_2.c_2[] a() {
         return this.a;
      }
   }

   /**
    * One font entry. b() returns the resource id and c() the weight, so the accessors do not
    * follow field-name order.
    */
   public static final class c_2 {
      private int d;
      private final String a;
      private boolean c;
      private int b;

      public c_2(String fileName, int weight, boolean italic, int resourceId) {
         this.a = fileName;
         this.b = weight;
         this.c = italic;
         this.d = resourceId;
      }

      public String a() {
         return this.a;
      }

      public int b() {
         return this.d;
      }

      public int c() {
         return this.b;
      }

      public boolean d() {
         return this.c;
      }
   }

   /**
    * Result for a provider family: a() gives the fetch strategy, b() the FontRequest and c() the
    * timeout.
    */
   public static final class d implements a_2.a_3 {
      private final int c;
      private final android.support.v4.provider.FontRequest a;
      private final int b;

      public d(android.support.v4.provider.FontRequest request, int fetchStrategy, int timeout) {
         this.a = request;
         this.c = fetchStrategy;
         this.b = timeout;
      }

      public int a() {
         return this.c;
      }

      public android.support.v4.provider.FontRequest b() {
         return this.a;
      }

      public int c() {
         return this.b;
      }
   }

   /**
    * Marker type for parse results, implemented by b_2 and d.
    */
   public interface a_3 {
   }
}
