/*
 * Lite protobuf request message. zzf holds exactly one payload of several message types, and zze
 * records which one is set. The optional config has a presence bit in zzd, and there is also a
 * metadata field. Each payload setter overwrites zzf and zze together, so setting one payload
 * replaces any earlier one. Builders and schema information come from the j dispatch method.
 */
package unnamed;

public final class RequestMessage extends GeneratedMessageLite {
   private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();
   // Field names are resolved reflectively by the message schema.
   private int zzd;
   private Object zzf;
   private RequestConfig zzg;
   private RequestMetadata zzh;
   private int zze = 0;

   static {
      // Registering the default instance lets the protobuf runtime find it by class.
      GeneratedMessageLite.registerDefaultInstance(RequestMessage.class, DEFAULT_INSTANCE);
   }

   public static void setEighthPayload(RequestMessage message, EighthPayload payload) {
      message.zzf = payload;
      message.zze = 8;
   }

   public static void setFourthPayload(RequestMessage message, FourthPayload payload) {
      message.zzf = payload;
      message.zze = 4;
   }

   public static RequestMessageBuilder newBuilder() {
      return (RequestMessageBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static void setSecondPayload(RequestMessage message, SecondPayload payload) {
      message.zzf = payload;
      message.zze = 2;
   }

   public static void setThirdPayload(RequestMessage message, ThirdPayload payload) {
      message.zzf = payload;
      message.zze = 3;
   }

   public static void setSeventhPayload(RequestMessage message, SeventhPayload payload) {
      // Only this payload setter and setConfig check for null through getClass, which throws on a
      // null argument.
      payload.getClass();
      message.zzf = payload;
      message.zze = 7;
   }

   public static void setFifthPayload(RequestMessage message, FifthPayload payload) {
      message.zzf = payload;
      message.zze = 5;
   }

   public static void setConfig(RequestMessage message, RequestConfig config) {
      config.getClass();
      message.zzg = config;
      // Bit 1 of zzd marks the config as present.
      message.zzd |= 1;
   }

   @Override
   public final Object j(int method) {
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  }
                  return RequestMessage.DEFAULT_INSTANCE;
               }
               return new RequestMessageBuilder(RequestMessage.DEFAULT_INSTANCE);
            }
            return new RequestMessage();
         }
         // The class entries in this table are the payload message types that the setters store in
         // zzf.
         Object[] objects = {"", "", "", "", SecondPayload.class, ThirdPayload.class, FourthPayload.class, FifthPayload.class, "", SeventhPayload.class,
               EighthPayload.class};
         RequestMessage defaultInstance = RequestMessage.DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance,
               "",
               objects);
      }
      return (byte) 1;
   }
}
