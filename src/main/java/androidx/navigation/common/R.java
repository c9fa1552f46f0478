package androidx.navigation.common;

public final class R {
  private R() {}

  public static final class attr {
    public static final int action = 0x7f040002;

    public static final int argType = 0x7f04003d;

    public static final int destination = 0x7f040157;

    public static final int enterAnim = 0x7f040193;

    public static final int exitAnim = 0x7f04019b;

    public static final int launchSingleTop = 0x7f04024c;

    public static final int mimeType = 0x7f0402f1;

    public static final int nullable = 0x7f040325;

    public static final int popEnterAnim = 0x7f040350;

    public static final int popExitAnim = 0x7f040351;

    public static final int popUpTo = 0x7f040352;

    public static final int popUpToInclusive = 0x7f040353;

    public static final int popUpToSaveState = 0x7f040354;

    public static final int restoreState = 0x7f040376;

    public static final int route = 0x7f04037c;

    public static final int startDestination = 0x7f0403b8;

    public static final int uri = 0x7f04049e;

    private attr() {}
  }

  public static final class styleable {
    public static final int[] NavAction = new int[] { android.R.attr.id, 0x7f040157, 0x7f040193, 0x7f04019b, 0x7f04024c, 0x7f040350, 0x7f040351, 0x7f040352, 0x7f040353, 0x7f040354, 0x7f040376 };

    public static final int NavAction_android_id = 0;

    public static final int NavAction_destination = 1;

    public static final int NavAction_enterAnim = 2;

    public static final int NavAction_exitAnim = 3;

    public static final int NavAction_launchSingleTop = 4;

    public static final int NavAction_popEnterAnim = 5;

    public static final int NavAction_popExitAnim = 6;

    public static final int NavAction_popUpTo = 7;

    public static final int NavAction_popUpToInclusive = 8;

    public static final int NavAction_popUpToSaveState = 9;

    public static final int NavAction_restoreState = 10;

    public static final int[] NavArgument = new int[] { android.R.attr.name, android.R.attr.defaultValue, 0x7f04003d, 0x7f040325 };

    public static final int NavArgument_android_defaultValue = 1;

    public static final int NavArgument_android_name = 0;

    public static final int NavArgument_argType = 2;

    public static final int NavArgument_nullable = 3;

    public static final int[] NavDeepLink = new int[] { android.R.attr.autoVerify, 0x7f040002, 0x7f0402f1, 0x7f04049e };

    public static final int NavDeepLink_action = 1;

    public static final int NavDeepLink_android_autoVerify = 0;

    public static final int NavDeepLink_mimeType = 2;

    public static final int NavDeepLink_uri = 3;

    public static final int[] NavGraphNavigator = new int[] { 0x7f0403b8 };

    public static final int NavGraphNavigator_startDestination = 0;

    public static final int[] Navigator = new int[] { android.R.attr.label, android.R.attr.id, 0x7f04037c };

    public static final int Navigator_android_id = 1;

    public static final int Navigator_android_label = 0;

    public static final int Navigator_route = 2;

    private styleable() {}
  }
}
