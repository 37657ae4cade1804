package app.profile2;

import app.callbacks.MainViewModel;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;
import profile2.Profile;

public final class ProfileCallable implements Callable {
   public final int variant;
   public final Object captured;

   public ProfileCallable(Object captured, int variant) {
      this.variant = variant;
      this.captured = captured;
   }

   @Override
   public final Object call() {
      // Variant 0 builds an Active profile state from the captured profile's id and kids flag. Any other
      // variant runs the view model's profile-state use case.
      switch(this.variant) {
      case 0: {
         Profile profile = (Profile)this.captured;
         Intrinsics.checkNotNullParameter(profile, "$profile");
         return new ProfileSessionManager.ProfileState.Active(profile.getId(), profile.isKids());
      }
      default: {
         MainViewModel viewModel = (MainViewModel)this.captured;
         int classInit = MainViewModel.$r8$clinit;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         return viewModel.configUserProfileStateUseCase.execute();
      }
      }
   }
}
