 //***********************************
 // Data Structure
 //***********************************
 class AData
  {
   /**
    * Static fields, so all instances share these four numbers.
    */
   protected static double in=0;
   protected static double delta=0;
   protected static double out=0;
   protected static double stream=0;
   
   /**
    * Instances hold no state of their own; every value lives in the four shared static fields.
    */
   public AData()
   {
   }

  }
