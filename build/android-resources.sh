#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class paths, res for aapt) and makes R for
# the app and each library, with the resource apk that Robolectric loads. Called by the pom.
set -euo pipefail
work=$1; target=$2; base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$work/lib"
if ! ls "$work/aars" | cmp -s - "$work/unpacked"; then
  for aar in "$work"/aars/*.aar; do
    name=$(basename "$aar" .aar); lib="$work/lib/$name"
    case "$name" in monitor-*|espresso-idling-resource-*) dest="$target/test-classes" ;; *) dest="$target/classes" ;; esac
    rm -rf "$lib"; mkdir -p "$lib"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$lib" 2>/dev/null || true
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$dest"
    done
  done
  # aapt 1 against the API 29 framework: <id name=".."/> as items, no format on android: attrs
  find "$work/lib" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  # ids that layouts use before they are defined, declared once in a last overlay
  mkdir -p "$work/ids/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    cat "$work"/lib/*/R.txt 2>/dev/null | awk '$1=="int" && $2=="id" {print $3}' | sort -u \
      | sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'; } > "$work/ids/values/ids.xml"
  ls "$work/aars" > "$work/unpacked"
fi
args=(); packages=()
for lib in "$work"/lib/*; do
  [ -d "$lib/res" ] || continue
  args+=(-S "$lib/res")
  pkg=$(grep -v '^\s*<!--' "$lib/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${args[@]}" -S "$work/ids" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
