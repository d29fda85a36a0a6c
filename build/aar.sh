#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and turns them into what a Maven build can use:
# their classes in target/classes (on every class path) and, with Debian's aapt, R.java for the app and
# each library plus target/resources.ap_ (the packed resources Robolectric loads).
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar gen=target/generated-sources/r merged=target/classes
mkdir -p "$merged" "$gen"
res=() pkgs=()
for f in "$aar"/*.aar; do
  d=${f%.aar}/
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "../$(basename "$f")")
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && (cd "$merged" && jar xf "../../$j")
  done
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && res+=(-S "$d"res)
  if [ -s "$d"R.txt ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)")
  fi
done
rm -rf "$merged"/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -F target/resources.ap_
