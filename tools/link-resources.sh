#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unzips the AARs that maven-dependency-plugin copied
# to target/aars, puts their classes into target/classes, links the app's resources and assets
# with every AAR's resources through Debian's aapt (one package, one set of ids), writes the R
# classes to target/generated-sources/r and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

packages=()
res=()
for f in $T/aars/*.aar; do
  name=$(basename "$f" .aar)
  d=$T/aar/$name
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then
      unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
    fi
    for jar in "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
    done
    # aapt1 cannot link Material's time-picker layouts, which nothing here uses.
    rm -f "$d"/res/layout*/material_clock_period_toggle*.xml "$d"/res/layout*/material_timepicker*.xml \
          "$d"/res/layout*/material_textinput_timepicker.xml
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.ixvalio.myapplication$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" \
  -J $T/generated-sources/r \
  -F $T/resources.ap_ \
  --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ixvalio.myapplication
EOF
