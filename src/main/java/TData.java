 //***********************************
 // Data Structure
 //***********************************
 class TData
  {
   /**
    * These fields are static, so every TData instance shares these four values; each starts as a
    * single space.
    */
   protected static String in=" ";
   protected static String delta=" ";
   protected static String out=" ";
   protected static String stream=" ";
   
   public TData()
   {
   }

  }
