/*
 * Holds the sound and music settings, the five-entry score table and a few flags, and writes them
 * with the game's state to the record store "LAK". save stores three records in order: a sound
 * flag byte, a music flag byte and a blob from serialize, which writes its own fields and
 * midlet.game's fields in a fixed order. deserialize reads such a blob back into these fields and
 * midlet.game in the same order, so a change to one method must be made in the other.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class SaveData {
      public boolean    soundEnabled;
      public boolean    musicEnabled;
      /**
       * Five scores, kept highest first by HighScoreScreen's insertion and matched to names by
       * index.
       */
      public int[]      scores;
      /**
       * Starts as five nulls.
       */
      public String[]   names;
      public boolean gameStopped;
      public boolean    gameInProgress;
      public  byte volume ;
      public  byte unlockedLevel;
      Skelton  midlet;
      /**
       * Set by save before its writes; tells writeRecord to add records the store does not hold
       * yet.
       */
      private boolean   freshStore;

   public SaveData(Skelton midlet)
   {
      scores = new int[5];
      names = new String[5];
       // Default until a saved value is read.
       volume = 5;
       unlockedLevel  = 0;
       this.midlet = midlet;
   }

   /**
    * Field order must match deserialize exactly. The volume byte is present only when
    * gameInProgress is true. On failure this returns null.
    */
   private byte[] serialize()
   {

     ByteArrayOutputStream buffer = null;
     DataOutputStream dataStream = null;

     byte u=0;
     byte data[] = null;

     try
    {
         buffer = new ByteArrayOutputStream();

         dataStream = new DataOutputStream( buffer );
          u = 0;
         // Scores go out as 4-byte ints, then names in writeUTF form, a 2-byte length and the
         // encoded text; a null name throws here, which leaves data null.
         while (u < 5) {
             dataStream.writeInt( scores[u] );
             u++;
         }
         u = 0;
         while (u < 5) {
             dataStream.writeUTF( names[u] );
             u++;
         }
         dataStream.writeByte(unlockedLevel);
         dataStream.writeInt( midlet.game.timeLimit );
         dataStream.writeInt( midlet.game.ticksLeft );
         dataStream.writeByte( midlet.game.level );

         dataStream.writeByte( midlet.game.kissesLeft  );

         dataStream.writeInt(  midlet.game.score );

         dataStream.writeBoolean(  midlet.game.kissStage );

         u = 0;
         // These loops write as many entries as the game arrays hold, and itemCount item
         // positions, at save time; deserialize reads as many as the arrays and itemCount give at
         // load time, so both must match.
         while (u < midlet.game.word.length) {
             dataStream.writeChar( midlet.game.word[u] );
             dataStream.writeBoolean( midlet.game.collected[u] );
             u++;
         }

         u =0;
         while (u<midlet.game.type.length)
         {
            dataStream.writeInt( midlet.game.type[u] );
            dataStream.writeInt( midlet.game.typeIndex[u]);
            u++;
         }

         u = 0;
         while (u < midlet.game.letters.length) {
             dataStream.writeChar( midlet.game.letters[u] );
             dataStream.writeInt( midlet.game.letterIndex[u]);
             u++;
         }
         u = 0;
         while (u < midlet.game.itemCount) {
             dataStream.writeInt( midlet.game.itemY[u] );
             dataStream.writeInt( midlet.game.itemX[u]);
             u++;
         }
         dataStream.writeBoolean( gameInProgress );

         dataStream.writeBoolean( midlet.game.frozen );
         dataStream.writeBoolean( midlet.game.reversed );

         dataStream.writeInt( midlet.game.freezeTime );
         dataStream.writeInt( midlet.game.reverseTime );
         dataStream.writeInt( midlet.game.player_x );
         if (gameInProgress )
         {
            dataStream.writeByte( volume );
         }
         dataStream.writeBoolean( gameStopped );

         // Reached only when every write succeeded.
         data = buffer.toByteArray();

    }
   catch( Exception x )
   {
         System.out.println( "serialize " + x );
   }
   finally
   {

      // Each close has its own try, so a failing or null stream does not skip the other.
      try{ dataStream.close(); }catch( Exception exception ){}
      try{  buffer.close(); }catch( Exception exception ){ System.out.println( "serialize " + exception );}
   }
   return data;

  }


    /**
     * Reads the fields in the order serialize writes them, into this object and midlet.game. On a
     * short or bad blob the fields read so far keep their new values, the rest keep their old
     * ones, and the error is only printed.
     */
    final void deserialize( byte data[] )
    {

        DataInputStream dataStream = null;
        int u=0;

        try
        {
              dataStream = new DataInputStream( new ByteArrayInputStream( data ) );
              u = 0;
              while (u < 5) {
                  scores[u] = dataStream.readInt();
                  u++;
              }

              u = 0;
              while (u < 5) {
                  names[u] = dataStream.readUTF();
                  u++;
              }

              unlockedLevel = dataStream.readByte();

              midlet.game.timeLimit = dataStream.readInt();

              midlet.game.ticksLeft = dataStream.readInt();

              midlet.game.level = dataStream.readByte();
              // Runs right after level is read, so every game field read after it is assigned
              // after the reset.
              midlet.game.resetLevelData();
              midlet.game.kissesLeft = dataStream.readByte();
              midlet.game.score = dataStream.readInt();

              midlet.game.kissStage = dataStream.readBoolean();

              u = 0;
              while (u < midlet.game.word.length) {
                  midlet.game.word[u] = dataStream.readChar();
                  midlet.game.collected[u] = dataStream.readBoolean();
                  u++;
              }
              u = 0;
              while (u < midlet.game.type.length) {
                  midlet.game.type[u] = dataStream.readInt();
                  midlet.game.typeIndex[u] = dataStream.readInt();
                  u++;
              }
              u = 0;
              while (u < midlet.game.letters.length) {
                  midlet.game.letters[u] = dataStream.readChar();
                  midlet.game.letterIndex[u] = dataStream.readInt();
                  u++;
              }
              u = 0;
              while (u < midlet.game.itemCount) {
                  midlet.game.itemY[u] = dataStream.readInt();
                  midlet.game.itemX[u] = dataStream.readInt();
                  u++;
              }
              gameInProgress = dataStream.readBoolean();
              midlet.game.frozen = dataStream.readBoolean();
              midlet.game.reversed = dataStream.readBoolean();
              midlet.game.freezeTime = dataStream.readInt();
              midlet.game.reverseTime = dataStream.readInt();
              midlet.game.player_x = dataStream.readInt();
              // The boolean just read decides whether a volume byte follows.
              if (gameInProgress) {
                  volume = dataStream.readByte();
              }
              gameStopped = dataStream.readBoolean();
         }
        catch( Exception exception )
        {
            System.out.println( "Error in deserialize===================>"+ exception);
        }
        finally
        {
            try{ dataStream.close(); }catch( Exception exception ){}
        }
    }




   /**
    * A new store uses addRecord for each record it does not hold yet, which gives ids 1, 2 and 3
    * in call order; otherwise the existing record with the given id is overwritten.
    */
   private void writeRecord( RecordStore recordStoreDb, byte insertArray[], int insertAtRecord )
   {
      try
      {
          // With one record in the store, id 1 is overwritten, then ids 2 and 3 exceed the count
          // and are added. Once the store holds three records, every id is overwritten with
          // setRecord.
          if( freshStore && insertAtRecord > recordStoreDb.getNumRecords() )
         {
            recordStoreDb.addRecord( insertArray, 0, insertArray.length );
         }
          else
          {
            recordStoreDb.setRecord( insertAtRecord, insertArray, 0, insertArray.length );
          }
      }
      catch( RecordStoreNotFoundException recordStoreNotFoundException )
      {
          // Failures are printed and dropped, so save goes on to the next record.
          System.out.println( "Ex1 in writeRecord for id=" + insertAtRecord );
      }
      catch( Exception exception )
      {
          System.out.println( "Ex2 in writeRecord for id=" + insertAtRecord );
      }
   }


  /**
   * Opens the store, creating it if missing, and writes records 1, 2 and 3 in that order before
   * closing it; any exception ends the save silently.
   */
  public final void save()
  {
       RecordStore store = null;


       int numRecords;

       byte state[] = new byte[1];

        try
       {

         byte id = 1;
         store = RecordStore.openRecordStore( "LAK", true );

         numRecords = store.getNumRecords();

         // Fewer than three records counts as a new store, so the missing records are added. A
         // store holding one or two records keeps them and gets only the rest.
         if( numRecords < 3 )
         {
            this.freshStore = true;
         }
         else
         {
            this.freshStore = false;
         }

         // The stored byte is 1 when sound is off and 0 when on, so soundEnabled true writes 0.
         if( !this.soundEnabled )
         {
           state[0] = 1;
         }
         else
         {
            state[0] = 0;
         }

         // id++ passes 1 and then 2; the blob gets the final 3.
         this.writeRecord( store, state, id++ );

         if( !this.musicEnabled )
         {
            state[0] = 1;
         }
         else
         {
           state[0] = 0;
         }

         this.writeRecord( store, state, id++ );
         // A null blob from a failed serialize makes writeRecord throw on its length and print its
         // second message, so record 3 is not written.
         byte gameData[] = this.serialize();
         this.writeRecord( store, gameData, id );

         store.closeRecordStore();
      }
      catch( Exception exception )
      {
        }
   }
}
