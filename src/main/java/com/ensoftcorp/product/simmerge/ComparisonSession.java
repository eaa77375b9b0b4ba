/*
 * A finished comparison: its name, the facts about the two compared models and the match result.
 */
package com.ensoftcorp.product.simmerge;

import java.io.File;

import jaltalio.DiffNode;
import lombok.Getter;

/**
 * Lombok generates getName, getModels and getResult from the three final fields, so nothing
 * changes a session after construction.
 */
@Getter
public class ComparisonSession {
   private final String name;
   private final Models models;
   private final DiffNode result;

   public ComparisonSession(String name, Models models, DiffNode result) {
      this.name = name;
      this.models = models;
      this.result = result;
   }

   /** Name, path, version, date and highlight file of the target and contributor models. */
   @Getter
   public static class Models {
      private final String targetName;
      private final String contributorName;
      private final String targetPath;
      private final String contributorPath;
      private final String targetVersion;
      private final String contributorVersion;
      private final String targetDate;
      private final String contributorDate;
      private final File targetHighlightFile;
      private final File contributorHighlightFile;

      /**
       * Neither file may be null. Paths are absolute but not canonical. A missing file has
       * lastModified 0, so its date shows the epoch in the default time zone, as Date.toString
       * renders it. SimMergeDocument passes empty strings for both versions.
       */
      public Models(File target, File contributor, String targetVersion, String contributorVersion) {
         this.targetName = baseName(target);
         this.contributorName = baseName(contributor);
         this.targetPath = target.getAbsolutePath();
         this.contributorPath = contributor.getAbsolutePath();
         this.targetVersion = targetVersion;
         this.contributorVersion = contributorVersion;
         this.targetDate = new java.util.Date(target.lastModified()).toString();
         this.contributorDate = new java.util.Date(contributor.lastModified()).toString();
         // The highlight files are the model files themselves, not separate files.
         this.targetHighlightFile = target;
         this.contributorHighlightFile = contributor;
      }

      /**
       * Cuts at the last dot unless that dot is the first character: "model.v2.slx" gives
       * "model.v2", and ".hidden" stays whole.
       */
      private static String baseName(File f) {
         String n = f.getName();
         int dot = n.lastIndexOf('.');
         return dot > 0 ? n.substring(0, dot) : n;
      }
   }
}
