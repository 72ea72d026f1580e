package weltaria.pma.io.addresses.getstreet
