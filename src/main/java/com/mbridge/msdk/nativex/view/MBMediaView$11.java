/*
 * Click handler tied to an enclosing MBMediaView. Each click sets w to show its sound indicator
 * and progress view. It then picks one of three paths. If h is true, it calls access$50300. If d
 * is false or E is attached, it calls access$47700 and reports a CLICK interaction to u.
 * Otherwise, and only while w is playing and not loading, it calls access$50200. Any Throwable is
 * caught and passed to aa.b.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.media.InteractionType;
import com.mbridge.msdk.foundation.tools.aa;
import com.mbridge.msdk.widget.a;

final class MBMediaView$11 extends a {
   final MBMediaView this$0;

   MBMediaView$11(MBMediaView view) {
      this.this$0 = view;
   }

   @Override
   protected final void a(View view) {
      try {
         // Runs only while h is false; when h is true the later branch hands off to
         // access$50300 instead.
         if (!this.this$0.h) {
            MBMediaView.access$50100(this.this$0);
         }

         this.this$0.w.showSoundIndicator(true);
         this.this$0.w.showProgressView(true);
         // This branch is entered when d is false, when h is true, or when E has a parent. Falling
         // through needs d true, h false, and E null or detached.
         if (!this.this$0.d || this.this$0.h || this.this$0.E != null && this.this$0.E.getParent() != null) {
            if (this.this$0.h) {
               aa.b("MBMediaView", "fullScreenShowUI");
               MBMediaView.access$50300(this.this$0);
               return;
            }

            // al is preferred over the clicked view's context as the argument to access$47700.
            if (this.this$0.al != null) {
               MBMediaView.access$47700(this.this$0, this.this$0.al);
            } else {
               MBMediaView.access$47700(this.this$0, view.getContext());
            }

            if (this.this$0.u != null) {
               this.this$0.u.adUserInteraction(InteractionType.CLICK);
            }

            return;
         }

         // The click is dropped while w's half loading view is visible or w is not playing.
         if (this.this$0.w.halfLoadingViewisVisible() || !this.this$0.w.isPlaying()) {
            aa.b("MBMediaView", "is loading or no playing return;");
            return;
         }

         MBMediaView.access$50200(this.this$0);
      } catch (Throwable e) {
         aa.b("MBMediaView", e.getMessage(), e);
      }

   }
}
