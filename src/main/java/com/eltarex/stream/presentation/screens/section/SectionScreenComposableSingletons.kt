/*
 * Holds five fixed composable bodies that each draw only a vertical Spacer. They run with a
 * LazyItemScope receiver, so they fit lazy-list item slots. Because they live in an object, every
 * reference gets the same lambda instance.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Classe: SectionScreenComposableSingletons
// Cosa fa: Singleton Compose auto-generati dal compilatore per le lambda di `SectionScreen`.
// Parte di: package com.eltarex.stream.presentation.screens.section.
internal object SectionScreenComposableSingletons 
{
  // 28 dp gap; lambda3 draws the same height.
  val lambda1: @Composable ((LazyItemScope).() -> Unit) = @Composable 
  {
    Spacer(Modifier.height(28.dp))
  }
  // 6 dp, the smallest gap in this object.
  val lambda2: @Composable ((LazyItemScope).() -> Unit) = @Composable 
  {
    Spacer(Modifier.height(6.dp))
  }
  val lambda3: @Composable ((LazyItemScope).() -> Unit) = @Composable 
  {
    Spacer(Modifier.height(28.dp))
  }
  // 8 dp, the same height as lambda5.
  val lambda4: @Composable ((LazyItemScope).() -> Unit) = @Composable 
  {
    Spacer(Modifier.height(8.dp))
  }
  val lambda5: @Composable ((LazyItemScope).() -> Unit) = @Composable 
  {
    Spacer(Modifier.height(8.dp))
  }
}
