package oracle.toplink.workbench.xml.jaxb.hacked;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class TopLinkJaxbUtil implements TopLinkJaxbConstants
{


    /**
     * Replaces every character outside the printable ASCII range with its
     * Java unicode escape sequence.
     *
     * @param s -- the string to convert
     * @return the converted string.
     */

    public static String convertUnprintableChar(String s)
    {
        StringBuffer result = new StringBuffer();
        StringBuffer buffer = new StringBuffer();
        char[]       charArray = s.toCharArray();
        for(int iii=0; iii < charArray.length; iii++)
            if (charArray[iii] >= 0x20 && charArray[iii] < 0x7F)
                result.append(charArray[iii]);
            else
                result.append(TopLinkJaxbUtil.escapeUnicode(buffer, charArray[iii]));
        return result.toString();
    }

    
    public static String className(String xmlName)
    {
      return className(xmlName, true);
    }

  /** 
   * Generate the binding class name based on the XML NCName
   */
  protected static String className(String xmlName, boolean escapeUnicode) {
    String[] words = getWordList(xmlName);
    StringBuffer result = new StringBuffer();
    StringBuffer buffer = new StringBuffer();

    if (words.length == 0)
      return result.toString();

    for (int iii=0; iii < words.length; iii++) {
      char[] charArray = words[iii].toCharArray();
      if (Character.isLowerCase(charArray[0]))
          charArray[0] = Character.toUpperCase(charArray[0]);
      for (int jjj=0; jjj < charArray.length; jjj++){
        if (charArray[jjj] >= 0x20 && charArray[jjj] < 0x7F) {
          if (charArray[jjj] == '_' && asWordSeparator)
            continue;
          result.append(charArray[jjj]);
        } else {
          if (escapeUnicode)
            result.append(TopLinkJaxbUtil.escapeUnicode(buffer, charArray[jjj]));
          else
            result.append(charArray[jjj]);
        }
      }
    }
    return result.toString();
  }
  public static String methodName(String xmlName) {
      return methodName(xmlName, true);
  }
  public static String methodName(String xmlName, boolean escapeUnicode) {
      return className(xmlName, escapeUnicode);
  }
  public static String setMethodName(String xmlName) {
    StringBuffer result = new StringBuffer();
    result.append("set").append(methodName(xmlName));
    return result.toString();
  }
  public static String getMethodName(String xmlName) {
    StringBuffer result = new StringBuffer();
    result.append("get").append(methodName(xmlName));
    return result.toString();
  }
  public static String getMethodName(String xmlName, String schemaType) {
    StringBuffer result = new StringBuffer();
    if (schemaType.equals("boolean"))
       result.append("is").append(methodName(xmlName));
    else
       result.append("get").append(methodName(xmlName));
    return result.toString();
  }
  static String paramName (String xmlName) {
     StringBuffer buffer = new StringBuffer(xmlName);
     int length = buffer.length();
     int i = 0;
     if (i < length)
     { return "value";}
     return null;
  }
  public static String constantName(String xmlName) {
    StringBuffer result = new StringBuffer();
    String[] words = getWordList(xmlName);

    if (words.length > 0) {
       result.append(words[0].toUpperCase());
       for (int i = 1; i < words.length; i++) {
         result.append('_');
         result.append(words[i].toUpperCase());
       }
    }
    return result.toString();
  }
    static String quoteStringForXml(String text)
    {
      return new String("\"" + text + "\"");
    }

  /*
   * make a Java String constant
   */
  static String quoteString(String s) {
    StringBuffer result = new StringBuffer();
    result.append('\"');
    if(s == null) return "\"null\"";

    char[] charArray = s.toCharArray();
    for (int i = 0; i < charArray.length; i++) {
      if (charArray[i] == '\"' || charArray[i] == '\\') {
        result.append('\\').append(charArray[i]);
      } else if (charArray[i] == '\n') {
        result.append("\\n");
      } else if (charArray[i] == '\r') {
        result.append("\\r");
      } else if (charArray[i] < 0x80) {
        result.append(charArray[i]);
      } else {
        result.append(escape(charArray[i]));
      }
    }
    result.append('\"');
    return result.toString();
  }

  private static String escape(char c) {
        StringBuffer buffer = new StringBuffer();
        for (int iii=0; iii < 4; iii++) {
            buffer.append(Integer.toHexString(0x000F & c).toUpperCase());
            c >>>= 4;
        }
        buffer.append("u\\");
        return buffer.reverse().toString();
  }
  private static String initCaps(String s) {
    char firstChar    = s.charAt(0);
    firstChar         = Character.toUpperCase(firstChar);
    StringBuffer tmp  = new StringBuffer(s);
    tmp.setCharAt(0, firstChar);
    return tmp.toString();

  }

     /**
     * If the user set the binding-properties underscore-binding to asCharInWord,
     * underscores are kept as part of words instead of separating them.
     */
    static void setUnderscoreBinding(String bindingProp) {
        if(bindingProp.equals("asCharInWord")) asWordSeparator=false;
    }

  private static String javaName(String xmlName) {
    StringBuffer result = new StringBuffer();
    String[] words = getWordList(xmlName);

    for (int i = 0; i < words.length; i++) {
      result.append(words[i]);
    }
    return result.toString();
  }

  /**
   * Returns true for the characters that separate words in an XML name.
   * An underscore counts as a separator only while asWordSeparator is set.
   */
   private static boolean isPunct(char c) {
     if (
          (c == 0x002d) ||
          (c == 0x002e) ||
          (c == 0x003a) ||
          (c == 0x00b7) ||
          (c == 0x0387) ||
          (c == 0x06dd) ||
          (c == 0x06de) ||
 
          (c == 0x005f && asWordSeparator)
       ) return true;
      else
        return false;
   }

  private static String escapeUnicode(StringBuffer buffer, char c) {
    String hexChar = Integer.toString((int) c, 16);
    int    numChars = hexChar.length();
    buffer.setLength(6);
    buffer.setCharAt(0, '\\');
    buffer.setCharAt(1, 'u');
    for (int i = numChars, j = 2; i < 4; i++,j++) {
        buffer.setCharAt(j, '0');
    }
    buffer.replace(6 - numChars, 6, hexChar);
    return buffer.toString();
  }
  private static boolean isUncased(char c) {
        return Character.isLetter(c) &&
              !Character.isUpperCase(c) &&
              !Character.isLowerCase(c);
  }
  private static int nextBreak(String str, int start) {
    int    len = str.length();
    char c;
    char nextChar;
    char nextNextChar;
 
    for (int i = start; i < len; i++) {
      c = str.charAt(i);
      if (c == '_' && !asWordSeparator) continue;
      if (i >= len-1) continue; // We want to look at next char when we get there
      nextChar = str.charAt(i+1);

      if (nextChar == '_' && !asWordSeparator) continue;

      // Break when char goes from one class to another.  One exception -- a
      // sequence of punctuation chars constitutes one break (the ".." in
      // "you..there" makes one word).
      if (isPunct(nextChar)) return i+1;

      if (Character.isDigit(c) && !Character.isDigit(nextChar)) return i+1;
      if (!Character.isDigit(c) && Character.isDigit(nextChar)) return i+1;
      if (Character.isLowerCase(c) && !Character.isLowerCase(nextChar))
            return i+1;

      // Break in :
      //   XXXxxx (case where buffer written uppercase then lowercased)
      //   xxxXXX
      // Don't break in :
      //   XXXXXX

      if (i < len-2) {
        nextNextChar = str.charAt(i+2);
        if (nextNextChar == '_' && !asWordSeparator) continue;

        if (Character.isUpperCase(c) &&
            Character.isUpperCase(nextChar) &&
            Character.isLowerCase(nextNextChar)) {
          return i+1;
        }
      }

      // Break in :
      //   XXXxxx (character classes vary, but c could lower-case into nextChar)
      // Don't break in :
      //   xxxxxx

      if (Character.isLetter(c) && !Character.isLetter(nextChar))
            return i+1;
      if (!Character.isLetter(c) && Character.isLetter(nextChar))
            return i+1;

      if (isUncased(c) && !isUncased(nextChar))
            return i+1;
      if (!isUncased(c) && isUncased(nextChar))
            return i+1;
    }
    return -1;
  }


  private static String[] getWordList(String name) {
    ArrayList names = new ArrayList();
    int len = name.length();
    int stop;

    for (int i = 0; i < len; i = stop) {
      for (; i < len; ) {
         if(!isPunct(name.charAt(i))  ) break;
         else i++;
      };
      if (i >= len) break;
      stop = nextBreak(name, i);
      String value = null;
      if (stop != -1)
        value  = name.substring(i, stop);
      else
        value  = name.substring(i);
      names.add(escape(value));
      if (stop == -1) break;
    }
    return (String[]) names.toArray(new String[0]);
  }
 /** escape the non-java identifier char */
 private static String escape(String str) {
   int len = str.length();

   // if it contains no special char, just return it intact
   for(int i=0; i<len; i++) {
     if(!Character.isJavaIdentifierPart(str.charAt(i))) {
       // there is a special char. escape.
       StringBuffer r = new StringBuffer(str.substring(0,i)); // it contains at least i characters.
       escape(r,str,i);
       return r.toString();
     }
   }
   return str;
 }
 /**
  * Surgically replaces unsafe characters in a String.
  */
 private static void escape(StringBuffer r, String unsafe, int start) {
   int len = unsafe.length();

   for(int i=start; i<len; i++) {
     char ch = unsafe.charAt(i);

     if(Character.isJavaIdentifierPart(ch))
       r.append(ch);
     else {
       r.append("_");
       if(ch <= 0x0F) r.append("000");
       else if(ch <= 0x00FF) r.append("00");
       else if(ch <= 0x0FFF) r.append("0");
       r.append(Integer.toString(ch, 16));
     }
   }
 }
    private static String allHexDigits = "0123456789abcdefABCDEF";
  /**
   * Decodes %XX hex escape sequences, one character per sequence.
   * @param str item to decode
   * @return decoded item
   */
  private static String decodeUriEscapeSequence(String str)
  {
     StringBuffer decoded = new StringBuffer(str.length());
     for (int i = 0; i < str.length(); i++)
     {
        char ch = str.charAt(i);
        if (ch != '%')
           decoded.append(ch);
        else
        {
           if (i+2 < str.length() && allHexDigits.indexOf(str.charAt(i+1)) >= 0 && allHexDigits.indexOf(str.charAt(i+2)) >= 0)
           {
              String hexDec = str.substring(i+1, i+3);
              decoded.append((char) Integer.parseInt(hexDec, 16));
              i += 2;
           }
           else
              decoded.append(ch);
        }
     }
     return decoded.toString();
  }
  /**
   *  This method returns a Java package name for the given Namespace value
   *  that satisfies the following rules ..
   *   - a leading 'urn:' or 'http:' is stripped
   *   - a trailing extension of two or three characters, or '.html', is discarded
   *   - '/' and ':' separate the parts of the package name
   *   - the parts of the host name are reversed and 'www' is dropped
   *   - the package name is all lowercase, characters that are not allowed
   *     in a Java identifier are replaced by '_'
   *   - an empty Namespace gives the package name 'generated'
   *
   * @param Namespace   The namespace name which is mapped to the Java package
   *                    name.
   * @return String     The Java package name constructed from the given
   *                    namespace.
   */
  public static String getDefaultPackageName(String Namespace)
  {
      StringBuffer Name = new StringBuffer();

      // Handle empty target namespace, generate package name as generated.
      if (Namespace.equals(""))
      {
         return "generated";
      }

      // Strip off 'urn:'
      if (Namespace.length() > 4)
      {
         String prefix = Namespace.substring(0, 4);            
         if (prefix.equalsIgnoreCase("urn:"))
            Namespace = Namespace.substring(4);
         else
         {
            // Strip off 'http:'
            String s = Namespace.substring(0, 5);            
            if (s.equalsIgnoreCase("http:"))
               Namespace = Namespace.substring(5);
         }         
      }

      // Remove file name if given
      int i = Namespace.lastIndexOf('.');
      if (i != -1)
      {
         String str = Namespace.substring(i);
         if ( (str.length() == 3) || (str.length() == 4) || str.equalsIgnoreCase(".html") )  // .com, .net, .org, .html
            Namespace = Namespace.substring(0, i);
      }
    
      // Create the package name using the namespace name tock'd using ':' and '/'
      StringTokenizer toks = new StringTokenizer(Namespace, "/:");
      int nToks = toks.countTokens();
      if (nToks == 0)
      return "generated";
      ArrayList tokArray = new ArrayList(nToks);
      while(toks.hasMoreTokens())
         tokArray.add(decodeUriEscapeSequence(toks.nextToken()));

      // The first token is the host; its parts are added in reverse order.

      // Get first token, remove from list ..
      String first = (String) tokArray.remove(0);
      first = first.toLowerCase();
      // Split up using "."
      toks = new StringTokenizer(first, ".");
      while(toks.hasMoreTokens())
      {
         String next = toks.nextToken();
         // .. if not www, add to from of List
         if (!next.equals("www"))
            tokArray.add(0, next);
      }
      for (int idx = 0; idx < tokArray.size(); idx++)
      {
         String str = (String) tokArray.get(idx);
         // Package name should be all lower-case
         tokArray.set(idx, str.toLowerCase());  // .. change to lowercase
      }

      // Create a package name out of the string list ..
      for (int idx = 0; idx < tokArray.size(); idx++)
      {
         String str = (String) tokArray.get(idx);

         StringBuffer tmp = new StringBuffer();
         for (int jdx = 0; jdx < str.length(); jdx++)
         {
            if (Character.isJavaIdentifierPart(str.charAt(jdx)))
               tmp.append(str.charAt(jdx));
            else
               tmp.append('_');;
         }

         if (!Character.isJavaIdentifierStart(tmp.charAt(0)))
           tmp.insert(0, '_');

         if (idx != 0)
            tmp.insert(0, '.');
        
         Name.append(tmp.toString());
      }

      return Name.toString();
  }


  /**
   *  Returns the Java type name mapped to the given built in type, or the
   *  generated class name if the type is not a built in type.
   *
   * @param xmlType  String type.
   * @return Java mapped type of given type.
   */
  static String getBuiltInType (String xmlType)
  {
      String tmp = (String) builtInTypes.get(xmlType);
      if ( tmp != null )
          return tmp;
      else
      {
         return className(xmlType);
      }
  }

  /**
   *  Returns true is the given string, xsdType represents a primitive type
   *  in XML Schema, or represents Object type.
   *
   *  @param xsdType    XML Schema datatype.
   *  @return true      if the given string represents a xsd datatype,
   *                    else false.
   */
  static boolean isSchemaDataType(String xsdType)
  {
      return (builtInTypes.get(xsdType) != null);
  }

  /**
  *  Returns true is the given string, xsdType represents a primitive type
  *  as defined by this JAXB implementation or Object type.
  *  @param xsdType    XML Schema type.
  *  @return true      if the given string represents a xsd datatype,
  *                    else false.
  */
  static boolean isJaxbDataType(String xsdType)
  {
      if (builtInTypes.contains( xsdType))
          return true;
     else if( isJavaWrapperClass( xsdType) )
        return true;
      else if( xsdType.equals("string") || xsdType.equals("integer"))
        return true;
      else
        return false;
  }
  /**
   *  Returns  true if the type is java primitive type -
   *  boolean, byte, short, int, long, float, double.  Also, string is added here
   *  as a special case.
   *
   *  @param type       java primitive type.
   *  @return true      if the given string represents java primitive type,
   *                    else false.
   */
  static boolean isJavaPrimitiveType(String type)
  {
      // Compare java.lang.String and String at the same time.
      if ( type.equals("java.lang.String") ||
           type.equals("String") ||
           type.equals("byte[]") ||
           type.equals("int") ||
           type.equals("short") ||
           type.equals("byte") ||
           type.equals("long") ||
           type.equals("float") ||
           type.equals("double") ||
           type.equals("boolean") )
         return true;
      else
         return false;
  }
  /**
   *  Returns a java wrapper class for the given java premitive type.
   *
   * @param type_         java primitive type.
   * @return              Java wrapper class name.
   */
  static String getJavaWrapperClass (String type_)
  {
      if ( type_.equals("int") )
          return "java.lang.Integer";
      else if ( type_.equals("short") )
          return "java.lang.Short";
      else if ( type_.equals("byte") )
          return "java.lang.Byte";
      else if ( type_.equals("long") )
          return "java.lang.Long";
      else if ( type_.equals("float") )
          return "java.lang.Float";
      else if ( type_.equals("double") )
          return "java.lang.Double";
      else if ( type_.equals("boolean") )
          return "java.lang.Boolean";
      else
          return type_;
  }

    static boolean isJavaWrapperClass ( String type_ )
    {
      if( type_.equals("java.lang.Integer")  ||
          type_.equals("java.lang.Short")    ||
          type_.equals("java.lang.Byte")     ||
          type_.equals("java.lang.Long")     ||
          type_.equals("java.lang.Float")    ||
          type_.equals("java.lang.Double")   ||
          type_.equals("java.lang.Boolean"))
        return true;
      else
        return false;
    }


  /**
   *  Returns a java Primiive method for the given java wrapper class.
   *
   * @param type_               java Wrapper class name.
   * @return                    java Primitive type.
   */
  static String getJavaPrimitiveType (String type_)
  {
      String tmp = null;
            if ( type_.equals("java.lang.Integer") )
        return "intValue()";
      else if ( type_.equals("java.lang.Short") )
        return "shortValue()";
      else if ( type_.equals("java.lang.Byte") )
        return "byteValue()";
      else if ( type_.equals("java.lang.Long") )
        return "longValue()";
      else if ( type_.equals("java.lang.Float") )
        return "floatValue()";
      else if ( type_.equals("java.lang.Double") )
        return "doubleValue()";
      else if ( type_.equals("java.lang.Boolean") )
        return "booleanValue()";
    else
      return type_;
  }

  /*
   *  Returns Preface comment string.
   */
  public static String getPrefaceString() {


    Date currentTime = new Date ();

    StringBuffer strbuf = new StringBuffer();

    strbuf.append("/* DO NOT EDIT THIS FILE - This file was generated by     */").append(lsep);
    strbuf.append("/* Oracle JAXB Class Generator Implementation.").append("            */").append(lsep);
    strbuf.append("/* Any Modification to this file will be lost upon").append("        */").append(lsep);
    strbuf.append("/* recompilation of source schema                         */ ").append(lsep).append(lsep);

    return strbuf.toString();
  }

  /*
   *  Returns Preface comment string.
   */
  static String propertiesPrefaceString()
  {


      Date currentTime = new Date ();
      StringBuffer strbuf = new StringBuffer();

      strbuf.append("#Generated by Oracle JAXB Class Generator on ").append(currentTime.toString()).append(lsep);

      return strbuf.toString();
  }
  /**
   *  Returns name used by the parent class in the calling to super.
   *
   * @param typeName      type name, possibly qualified with a package.
   * @return name used by parent.
   */
  static String nameUsedInCallingSuper(String typeName)
  {
      StringTokenizer strok = new StringTokenizer(typeName, ".");
      int idx = strok.countTokens();
      String tmp = "";
      if (idx == 0) tmp = typeName;
      for(int i =0; i<idx; i++)
      {
         tmp = strok.nextToken();
      }

      if( tmp.equals("byte[]") )
      {
          tmp = "ByteArray";
      }
      tmp = initCaps( tmp );
      return tmp;
  }

  /**
   * Returns parse method for the given xml data type.
   *
   * @param typeName      built-in data type.
   * @return parse method.
   */
  static String getParseMethod( String typeName )
  {
      return (String)parseMap.get(typeName);
  }

  /**
   * Returns print/marshalling method for the given xml data type.
   *
   * @param typeName      built-in data type.
   * @return print method.
   */
  static String getPrintMethod( String typeName )
  {
      return (String)printMap.get(typeName);
  }

  /*
   *  update the HashTable builtInTypes , for simpletypes which has more than 1
   *  baseType or has list of baseType in options
   *
   *  @param in type (the simpleType name, self defined)
   *
   *  @param in bindingType (the simpleType binding name, in Java)
   */
  static void updateBuiltInTypes(String in,String bindingType)
  {
      builtInTypes.put( in, bindingType);
  }


  /**
   * Returns the fully qualified Impl class name of the base type of the given
   * binding schema, or an empty string if none is found.
   *
   * @param schemas     Schema mappings.
   * @param bschema     Binding scehma.
   * @param baseName    Fully qualified name of the base class.
   * @return Impl class name of the base of given binding schema, bschema.
   */
    static String getActualExtendsNodeImpl(Hashtable schemas, TopLinkJaxbBindingSchema bschema, String baseName)
    {
        TopLinkJaxbBindingSchema absBNode = bschema.getExtendsBindingSchema();
        if ( absBNode != null )
        {
            if (  absBNode.isGlobal() )
                return absBNode.getPackageName() + "." + absBNode.getClassName() + "Impl";
            else
                return (absBNode.getBaseClassNameImpl() + "." + absBNode.getClassName() + "Impl");
        }
        else
        {
            // Handle inheritance based on names
            Enumeration en = schemas.elements();
            while (en.hasMoreElements())
            {
                TopLinkJaxbBindingSchema temp = (TopLinkJaxbBindingSchema) en.nextElement();
                if ( (temp.getType() == 3))
                {
                    continue;
                }
                String itsName = className(temp.getNodeName());
                if ( temp.isAnonymousType())
                    continue;
                String classNameWithPackage = "";
                if (temp.isGlobal())
                {
                    classNameWithPackage = temp.getPackageName() + "." + itsName;
                }
                else
                {
                    classNameWithPackage = temp.getBaseClassName() + "." + itsName;
                }
                if (baseName.equals(classNameWithPackage))
                {
                    String actualName = "";
                    if (temp.isGlobal())
                    {
                        actualName = temp.getPackageName() + "." + temp.getClassName() + "Impl";
                    }
                    else
                    {
                        actualName = temp.getBaseClassNameImpl() + "." + temp.getClassName() + "Impl";
                    }
                    return actualName;
                }
            }
       }
        return ("");
  }
    static String getActualExtendsNode(Hashtable schemas, TopLinkJaxbBindingSchema bschema, String baseName)
    {
        TopLinkJaxbBindingSchema absBNode = bschema.getExtendsBindingSchema();
        if ( absBNode != null )
        {
            if (  absBNode.isGlobal() )
                return absBNode.getPackageName() + "." + absBNode.getClassName();
            else
                return (absBNode.getBaseClassName() + "." + absBNode.getClassName());
        }
        else
        {
            // Handle inheritance based on names
            Enumeration en = schemas.elements();
            while (en.hasMoreElements())
            {
                TopLinkJaxbBindingSchema temp = (TopLinkJaxbBindingSchema) en.nextElement();
                if ( (temp.getType() == 3))
                {
                    continue;
                }
                String itsName = className(temp.getNodeName());
                if ( temp.isAnonymousType())
                    continue;
                String classNameWithPackage = "";
                if (temp.isGlobal())
                {
                    classNameWithPackage = temp.getPackageName() + "." + itsName;
                }
                else
                {
                    classNameWithPackage = temp.getBaseClassName() + "." + itsName;
                }
                if (baseName.equals(classNameWithPackage))
                {
                    String actualName = "";
                    if (temp.isGlobal())
                    {
                        actualName = temp.getPackageName() + "." + temp.getClassName();
                    }
                    else
                    {
                        actualName = temp.getBaseClassName() + "." + temp.getClassName();
                    }
                    return actualName;
                }
            }
       }
        return ("");
  }
    static TopLinkJaxbBindingSchema getBindingSchema(Hashtable schemas, TopLinkJaxbBindingSchema bschema, String baseName, int type)
    {
        TopLinkJaxbBindingSchema absBNode = bschema.getExtendsBindingSchema();
        if ( absBNode != null )
        {
          return absBNode;
        }
        else
        {
            // Handle inheritance based on names
            Enumeration en = schemas.elements();
            while (en.hasMoreElements())
            {
                TopLinkJaxbBindingSchema temp = (TopLinkJaxbBindingSchema) en.nextElement();
                String itsName = className(temp.getNodeName());
                if ( temp.isAnonymousType())
                    continue;
                String classNameWithPackage = "";
                if (temp.isGlobal())
                {
                    classNameWithPackage = temp.getPackageName() + "." + itsName;
                }
                else
                {
                    classNameWithPackage = temp.getBaseClassName() + "." + itsName;
                }
                if (baseName.equals(classNameWithPackage))
                {
                  if(temp.getType() == type)
                  {
                    TopLinkJaxbBindingSchema actualch = temp;
                    return actualch;
                  }
                }
            }
       }
        return null;
  }
  static boolean isCollisionInGetMethodName(String methodName)
  {
      if ( methodName.equals("Class") )
          return true;
      else
          return false;
  }


    private static final String lsep =  System.getProperty("line.separator");
  private static  boolean asWordSeparator = true ;
    static Hashtable builtInTypes = new Hashtable();
  static {
    builtInTypes.put(ANY_SIMPLE           ,             "java.lang.String");
    builtInTypes.put("string"             ,             "java.lang.String");
    builtInTypes.put("boolean"            ,             "boolean");
    builtInTypes.put("float"              ,             "float");
    builtInTypes.put("double"             ,             "double");
    builtInTypes.put("decimal"            ,             "java.math.BigDecimal");
    builtInTypes.put("duration"           ,             "java.lang.String");
    builtInTypes.put("dateTime"           ,             "java.util.Calendar");
    builtInTypes.put("time"               ,             "java.util.Calendar");
    builtInTypes.put("date"               ,             "java.util.Calendar");
    builtInTypes.put("gYearMonth"         ,             "java.lang.String");
    builtInTypes.put("gYear"              ,             "java.lang.String");
    builtInTypes.put("gMonth"             ,             "java.lang.String");
    builtInTypes.put("gMonthDay"          ,             "java.lang.String");
    builtInTypes.put("gDay"               ,             "java.lang.String");
    builtInTypes.put("hexBinary"          ,             "byte[]");
    builtInTypes.put("base64Binary"       ,             "byte[]");
    builtInTypes.put("anyURI"             ,             "java.lang.String");
    builtInTypes.put("QName"              ,             "javax.xml.namespace.QName");
    builtInTypes.put("NOTATION"           ,             "NOT_SUPPORTED");
    builtInTypes.put("normalizedString"   ,             "java.lang.String");
    builtInTypes.put("token"              ,             "java.lang.String");
    builtInTypes.put("language"           ,             "java.lang.String");
    builtInTypes.put("ID"                 ,             "java.lang.String");
    builtInTypes.put("IDREF"              ,             "java.lang.Object");
    builtInTypes.put("NMTOKEN"            ,             "java.lang.String");
    builtInTypes.put("NMTOKENS"           ,             "java.lang.String");
    builtInTypes.put("ENTITY"             ,             "NOT_SUPPORTED");
    builtInTypes.put("Name"               ,             "java.lang.String");
    builtInTypes.put("NCName"             ,             "java.lang.String");
    builtInTypes.put("integer"            ,             "java.math.BigInteger");
    builtInTypes.put("nonPositiveInteger" ,             "java.math.BigInteger");
    builtInTypes.put("long"               ,             "long");
    builtInTypes.put("nonNegativeInteger" ,             "java.math.BigInteger");
    builtInTypes.put("negativeInteger"    ,             "java.math.BigInteger");
    builtInTypes.put("int"                ,             "int");
    builtInTypes.put("short"              ,             "short");
    builtInTypes.put("byte"               ,             "byte");
    builtInTypes.put("unsignedLong"       ,             "java.math.BigInteger");
    builtInTypes.put("positiveInteger"    ,             "java.math.BigInteger");
    builtInTypes.put("unsignedInt"        ,             "long");
    builtInTypes.put("unsignedShort"      ,             "int");
    builtInTypes.put("unsignedByte"       ,             "short");

  }

/* Treat ANY_SIMPLE_TYPE as String */

    static String dataTypeConverter = "oracle.xml.jaxb.JaxbDatatypeConverter" + ".";
    static HashMap parseMap;
    static HashMap printMap;

   static {
      parseMap = new HashMap();
      parseMap.put(ANY_SIMPLE           , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("string"             , dataTypeConverter+"parseString");
      parseMap.put("boolean"            , dataTypeConverter+"parseBoolean");
      parseMap.put("float"              , dataTypeConverter+"parseFloat");
      parseMap.put("double"             , dataTypeConverter+"parseDouble");
      parseMap.put("decimal"            , dataTypeConverter+"parseDecimal");
      parseMap.put("duration"           , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("dateTime"           , dataTypeConverter+"parseDateTime");
      parseMap.put("time"               , dataTypeConverter+"parseTime");
      parseMap.put("date"               , dataTypeConverter+"parseDate");
      parseMap.put("gYearMonth"         , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("gYear"              , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("gMonth"             , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("gMonthDay"          , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("gDay"               , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("hexBinary"          , dataTypeConverter+"parseHexBinary");
      parseMap.put("base64Binary"       , dataTypeConverter+"parseBase64Binary");
      parseMap.put("anyURI"             , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("QName"              , dataTypeConverter+"parseQName");
      parseMap.put("NOTATION"           , "NOT_SUPPORTED");
      parseMap.put("normalizedString"   , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("token"              , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("language"           , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("ID"                 , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("IDREF"              , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("NMTOKEN"            , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("NMTOKENS"           , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("ENTITY"             , "NOT_SUPPORTED");
      parseMap.put("Name"               , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("NCName"             , dataTypeConverter+"parseAnySimpleType");
      parseMap.put("integer"            , dataTypeConverter+"parseInteger");
      parseMap.put("nonPositiveInteger" , dataTypeConverter+"parseInteger");
      parseMap.put("long"               , dataTypeConverter+"parseLong");
      parseMap.put("nonNegativeInteger" , dataTypeConverter+"parseInteger");
      parseMap.put("negativeInteger"    , dataTypeConverter+"parseInteger");
      parseMap.put("int"                , dataTypeConverter+"parseInt");
      parseMap.put("short"              , dataTypeConverter+"parseShort");
      parseMap.put("byte"               , dataTypeConverter+"parseByte");
      parseMap.put("unsignedLong"       , dataTypeConverter+"parseInteger");
      parseMap.put("positiveInteger"    , dataTypeConverter+"parseInteger");
      parseMap.put("unsignedInt"        , dataTypeConverter+"parseLong");
      parseMap.put("unsignedShort"      , dataTypeConverter+"parseInt");
      parseMap.put("unsignedByte"       , dataTypeConverter+"parseShort");
      parseMap.put("list"               , dataTypeConverter+"parseList");

      printMap = new HashMap();
      printMap.put(ANY_SIMPLE           , dataTypeConverter+"printAnySimpleType");
      printMap.put("string"             , dataTypeConverter+"printString");
      printMap.put("boolean"            , dataTypeConverter+"printBoolean");
      printMap.put("float"              , dataTypeConverter+"printFloat");
      printMap.put("double"             , dataTypeConverter+"printDouble");
      printMap.put("decimal"            , dataTypeConverter+"printDecimal");
      printMap.put("duration"           , dataTypeConverter+"printAnySimpleType");
      printMap.put("dateTime"           , dataTypeConverter+"printDateTime");
      printMap.put("time"               , dataTypeConverter+"printTime");
      printMap.put("date"               , dataTypeConverter+"printDate");
      printMap.put("gYearMonth"         , dataTypeConverter+"printAnySimpleType");
      printMap.put("gYear"              , dataTypeConverter+"printAnySimpleType");
      printMap.put("gMonth"             , dataTypeConverter+"printAnySimpleType");
      printMap.put("gMonthDay"          , dataTypeConverter+"printAnySimpleType");
      printMap.put("gDay"               , dataTypeConverter+"printAnySimpleType");
      printMap.put("hexBinary"          , dataTypeConverter+"printHexBinary");
      printMap.put("base64Binary"       , dataTypeConverter+"printBase64Binary");
      printMap.put("anyURI"             , dataTypeConverter+"printAnySimpleType");
      printMap.put("QName"              , dataTypeConverter+"printQName");
      printMap.put("NOTATION"           , "NOT_SUPPORTED");
      printMap.put("normalizedString"   , dataTypeConverter+"printAnySimpleType");
      printMap.put("token"              , dataTypeConverter+"printAnySimpleType");
      printMap.put("language"           , dataTypeConverter+"printAnySimpleType");
      printMap.put("ID"                 , dataTypeConverter+"printAnySimpleType");
      printMap.put("IDREF"              , dataTypeConverter+"printAnySimpleTypeObject");
      printMap.put("NMTOKEN"            , dataTypeConverter+"printAnySimpleType");
      printMap.put("NMTOKENS"           , dataTypeConverter+"printAnySimpleType");
      printMap.put("ENTITY"             , "NOT_SUPPORTED");
      printMap.put("Name"               , dataTypeConverter+"printAnySimpleType");
      printMap.put("NCName"             , dataTypeConverter+"printAnySimpleType");
      printMap.put("integer"            , dataTypeConverter+"printInteger");
      printMap.put("nonPositiveInteger" , dataTypeConverter+"printInteger");
      printMap.put("long"               , dataTypeConverter+"printLong");
      printMap.put("nonNegativeInteger" , dataTypeConverter+"printInteger");
      printMap.put("negativeInteger"    , dataTypeConverter+"printInteger");
      printMap.put("int"                , dataTypeConverter+"printInt");
      printMap.put("short"              , dataTypeConverter+"printShort");
      printMap.put("byte"               , dataTypeConverter+"printByte");
      printMap.put("unsignedLong"       , dataTypeConverter+"printInteger");
      printMap.put("positiveInteger"    , dataTypeConverter+"printInteger");
      printMap.put("unsignedInt"        , dataTypeConverter+"printLong");
      printMap.put("unsignedShort"      , dataTypeConverter+"printInt");
      printMap.put("unsignedByte"       , dataTypeConverter+"printShort");
      printMap.put("list"               , dataTypeConverter+"printList");
  }

      
   /**
   * Generated Externalizable attributes
   */
  static final long JaxbExternalizableVersion = 1;

}
