package in.meltetor.aiuto.java;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
