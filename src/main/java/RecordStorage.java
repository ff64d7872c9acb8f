/*
 * Keeps integers in a record store, one value per record, converted to and from bytes through data
 * streams. openStore must be called first, because every other method uses the store field it
 * sets. initRecords seeds an empty store. readRecord and updateRecord then address records by id
 * from 1 up to the record count, and closeStore releases the store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {

  private ByteArrayOutputStream byteOut = null;
  private DataOutputStream dataOut = null;

  private ByteArrayInputStream byteIn = null;
  private DataInputStream dataIn = null;

  private RecordStore store = null;

  public RecordStorage() {
  }

  public final void openStore(String name) {
    try {
      store = RecordStore.openRecordStore(name, true);
    } catch (RecordStoreException err) {
      store = null;
    }
  }

  public final void initRecords(int num, int val) {
    try {
      System.out.println("MAX_NUM: " + store.getNumRecords());
      // Only an empty store is seeded, so values kept from an earlier run survive; for example
      // initRecords(5, 0) on a new store adds records 1 to 5, each holding 0.
      if (store.getNumRecords() == 0) {
        for (int i = 0; i < num; i++)
          writeIntRecord(val);
      }
    } catch (RecordStoreException err) {
    }
  }

  private void writeIntRecord(int i) {
    byte[] bytes = null;

    // Step 1 - write value to stream
    byteOut = new ByteArrayOutputStream();
    dataOut = new DataOutputStream(byteOut);

    try {
      dataOut.writeInt(i);

      // Step 2 - write value to store
      bytes = byteOut.toByteArray();
      // writeInt produced four big-endian bytes, so each record is four bytes long and is appended
      // under the next record id.
      store.addRecord(bytes, 0, bytes.length);

    } catch (Exception err) {
    }
  }

  public final void updateRecord(int recNum, int newvalue) {
    byte[] bytes = null;

    // Step 1 - write value to stream
    byteOut = new ByteArrayOutputStream();
    dataOut = new DataOutputStream(byteOut);

    try {
      // Step 2 - update value
      if ((recNum > 0) && (recNum <= store.getNumRecords())) {
        dataOut.writeInt(newvalue);
        bytes = byteOut.toByteArray();
        store.setRecord(recNum, bytes, 0, bytes.length);
      }

    } catch (Exception err) {
    }
  }

  /**
   * The result stays 0 when the id is out of range, the record has no data, or reading fails.
   */
  public final int readRecord(int recNum) {
    byte[] recData = null;
    int i = 0;

    try {
      // Step 1 - read value from store
      if ((recNum > 0) && (recNum <= store.getNumRecords())) {
        recData = store.getRecord(recNum);
        if (recData != null) {
          // Step 2 - convert to int
          byteIn = new ByteArrayInputStream(recData);
          dataIn = new DataInputStream(byteIn);
          i = dataIn.readInt();
          System.out.println("*Read " + recNum + " Record: " + i);
        }

      }

    } catch (Exception err) {
    }
    return i;
  }

  public final void closeStore() {
    try {
      store.closeRecordStore();
    } catch (RecordStoreException err) {
    }
  }
}
