/*
 * A multipurpose controller whose int type decides what the untyped target holds. For the seek-bar
 * callbacks it is a CastSessionHost. For outgoing sends it is a ResultCallback. For provide() with
 * type 3 it is a Context, and for other types it is an AppContextProvider. The send helpers build
 * a CastMessage from a numeric kind and a name, optionally set a typed value, serialize it and
 * hand the bytes to the ResultCallback target. Every method casts target without checking, so each
 * constructor's type must be paired with a matching target.
 */
package app.cast.ui2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

import cast.internal.SeekRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;

import cast.provider.AppContextProvider;
import cast.provider.CastOptionsProvider2;

import app.cast.controls.SessionListener;

import cast.internal2.ResultCallback;
import cast.internal2.CastMessage;
import cast.internal2.CastMessageWrapper;
import cast.internal2.MessageBuilder;

import provider.Controller;

import phenotype.OverridesResult;
import phenotype.HermeticOverridesCache;
import phenotype.OverridesFlags;
import phenotype.NoOverrides;
import phenotype.OverridesSource;
import phenotype.FileOverrides;
import phenotype.OverridesProvider;

import app.cast.media.CastMediaClient;

public final class CastMediaController implements OverridesProvider, Controller {
   /**
    * Chooses the provide() branch: 3 loads the overrides, and any other value builds an options
    * provider. The host constructor uses 0 and the no-arg constructor uses 4.
    */
   public final int type;
   /**
    * Left null by the no-arg constructor; each method casts it to the type that method expects.
    */
   public Object target;

   public CastMediaController() {
      this.type = 4;
   }

   public CastMediaController(CastSessionHost host) {
      this.type = 0;
      this.target = host;
   }

   public CastMediaController(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   /**
    * Ignores changes not made by the user. For user changes, every listener in host.listeners is
    * notified, and the progress value itself is not passed on.
    */
   public final void onProgressChanged(int progress, boolean fromUser) {
      CastSessionHost host = (CastSessionHost) this.target;
      if (fromUser) {
         for (SessionListener listener : (HashSet<SessionListener>) host.listeners) {
            host.progressRange.startTime();
            listener.onProgressChanged();
         }
      }
   }

   public final void sendBooleanMessage(String name, boolean value) {
      MessageBuilder builder = CastMessage.newBuilder();
      // Kind 2 is used here with a boolean value, kind 3 for the name-only message and kind 5 with
      // a long value.
      builder.setIntValue(2);
      builder.setStringValue(name);
      // a built message is copied before it is changed
      if (builder.isBuilt) {
         builder.copyOnWrite();
         builder.isBuilt = false;
      }

      // Writes straight into builder.instance, which is why the copy step above must run first.
      CastMessage.setBooleanValue((CastMessage) builder.instance, value);
      this.send((CastMessage) builder.build());
   }

   public final void sendMessage(String name) {
      MessageBuilder builder = CastMessage.newBuilder();
      builder.setIntValue(3);
      builder.setStringValue(name);
      this.send((CastMessage) builder.build());
   }

   /**
    * Listeners are told tracking stopped before any seek is issued, and they are notified even
    * when no media session exists.
    */
   public final void onStopTrackingTouch(CastSeekBar seekBar) {
      CastSessionHost host = (CastSessionHost) this.target;
      int progress = seekBar.getProgress();
      for (SessionListener listener : (HashSet<SessionListener>) host.listeners) {
         listener.onTrackingStopped(true);
      }

      CastMediaClient client = host.getMediaClient();
      if (client != null && client.hasMediaSession()) {
         // The seek bar's progress is an offset from the range start; for example, start 10000 and
         // progress 2500 seek to 12500.
         long position = host.progressRange.startTime() + progress;
         // The live-edge flag can be true only for live streams whose target position the range
         // reports as at the live edge.
         boolean seekToLiveEdge = client.isLiveStream() && host.progressRange.isAtLiveEdge(position);
         client.seek(new SeekRequest(position, 0, seekToLiveEdge, null));
      }
   }

   public final void sendLongMessage(long value, String name) {
      MessageBuilder builder = CastMessage.newBuilder();
      builder.setIntValue(5);
      builder.setStringValue(name);
      // a built message is copied before it is changed
      if (builder.isBuilt) {
         builder.copyOnWrite();
         builder.isBuilt = false;
      }

      CastMessage.setLongValue((CastMessage) builder.instance, value);
      this.send((CastMessage) builder.build());
   }

   /**
    * The whole message is serialized to bytes and delivered through target, so target must be a
    * ResultCallback here.
    */
   public final void send(CastMessage message) {
      ((ResultCallback) this.target).onResult(new CastMessageWrapper(message.toByteArray()));
   }

   // type 3 loads the hermetic flag overrides, every other type builds a CastOptionsProvider2
   @Override
   public final Object provide() {
      switch (this.type) {
      case 3: {
         Context context = (Context) this.target;
         // reading this field initializes OverridesFlags
         Object flagsToken = OverridesFlags.token;
         OverridesSource source;
         // Locking on the cache class makes the check-then-fill of cached atomic, so one thread
         // builds the source while concurrent callers wait and then reuse it.
         synchronized (HermeticOverridesCache.class) {
            source = HermeticOverridesCache.cached;
            if (source == null) {
               String buildType = Build.TYPE;
               String buildTags = Build.TAGS;
               // Overrides are allowed only on eng or userdebug builds whose tags include dev-keys
               // or test-keys; for example, a user build with release-keys gets NoOverrides
               // without touching disk.
               if (!buildType.equals("eng") && !buildType.equals("userdebug")
                     || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
                  source = NoOverrides.INSTANCE;
               } else {
                  // The overrides file is looked up in device-protected storage, so the same
                  // directory is used whether or not the context started there.
                  if (!context.isDeviceProtectedStorage()) {
                     context = context.createDeviceProtectedStorageContext();
                  }

                  // StrictMode is relaxed for this thread's disk reads and writes, and the finally
                  // block restores the saved policy even if parsing throws.
                  StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                  try {
                     StrictMode.allowThreadDiskWrites();
                     OverridesSource fileSource;
                     // A RuntimeException from getDir is logged and treated like a missing file;
                     // both outcomes fall back to NoOverrides.
                     lookup: {
                        File candidate;
                        try {
                           candidate = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                        } catch (RuntimeException e) {
                           Log.e("HermeticFileOverrides", "no data dir", e);
                           fileSource = NoOverrides.INSTANCE;
                           break lookup;
                        }

                        if (candidate.exists()) {
                           fileSource = new FileOverrides(candidate);
                        } else {
                           fileSource = NoOverrides.INSTANCE;
                        }
                     }

                     // Parsing happens only when the lookup produced a present source, whose get()
                     // yields the File to read.
                     if (!fileSource.isPresent()) {
                        source = NoOverrides.INSTANCE;
                     } else {
                        File file = (File) fileSource.get();
                        OverridesResult parsed;
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                           s.h_2 overrides = new s.h_2<>();
                           HashMap decodedValues = new HashMap<>();

                           while (true) {
                              String line = reader.readLine();
                              if (line == null) {
                                 break;
                              }

                              // A limit of 3 keeps spaces inside the value. For example,
                              // "com.example my%20flag a b" gives package com.example, flag "my
                              // flag" and value "a b". Lines with fewer than three parts are
                              // logged and skipped.
                              String[] parts = line.split(" ", 3);
                              if (parts.length != 3) {
                                 Log.e("HermeticFileOverrides", "Invalid: " + line);
                                 continue;
                              }

                              String packageName = new String(parts[0]);
                              String flagName = Uri.decode(new String(parts[1]));
                              // decodedValues memoizes decoded values by their raw text, so
                              // repeated raw values reuse one decoded string. A result of 1024 or
                              // more characters is cached only when decoding returned the raw
                              // string instance itself.
                              String value = (String) decodedValues.get(parts[2]);
                              if (value == null) {
                                 String rawValue = new String(parts[2]);
                                 value = Uri.decode(rawValue);
                                 if (value.length() < 1024 || value == rawValue) {
                                    decodedValues.put(rawValue, value);
                                 }
                              }

                              // Each package gets its own inner map the first time it appears. A
                              // later line with the same package and flag overwrites the earlier
                              // value, so the last one wins.
                              if (!overrides.containsKey(packageName)) {
                                 overrides.put(packageName, new s.h_2<>());
                              }

                              ((s.h_2) overrides.getOrDefault(packageName, null)).put(flagName, value);
                           }

                           Log.w("HermeticFileOverrides",
                                 "Parsed " + file.toString() + " for Android package " + context.getPackageName());
                           parsed = new OverridesResult(overrides);
                        } catch (IOException e) {
                           // Because this throws before the assignment below, cached stays null
                           // and a later call retries the read.
                           throw new RuntimeException(e);
                        }

                        source = new FileOverrides(parsed);
                     }
                  } finally {
                     StrictMode.setThreadPolicy(policy);
                  }
               }

               // The chosen source, including NoOverrides, is reused by every later type-3 call in
               // this process.
               HermeticOverridesCache.cached = source;
            }
         }

         return source;
      }
      default: {
         Context context = ((AppContextProvider) this.target).getContext();
         // Every non-3 call builds a fresh provider from the target's context.
         return new CastOptionsProvider2(context);
      }
      }
   }
}
